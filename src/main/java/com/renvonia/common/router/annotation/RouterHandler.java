/*
 * Runtime marker naming the RouteHandler class that execute instantiates on each call and runs in
 * place of any interceptor or page.
 */
package com.renvonia.common.router.annotation;

import com.renvonia.common.router.RouteHandler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Handles the route in code instead of opening a page. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RouterHandler {
    Class<? extends RouteHandler> value();
}
