/*
 * Runtime marker naming the RouteInterceptor class that execute instantiates on each call and asks
 * before starting the route's page.
 */
package com.renvonia.common.router.annotation;

import com.renvonia.common.router.RouteInterceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Runs before the route's page opens and may take the opening over. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Task {
    Class<? extends RouteInterceptor> value();
}
