/*
 * Runtime-retained method annotation that BridgePlugin reads by reflection to match a command's
 * handName; either attribute may carry the name.
 */
package com.zennevo.appcontainer.business;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plugin method {@code void m(LACommandInfo)} as the handler of the page command whose
 * handName is {@link #name()} (or {@link #value()}).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CommandHandler {
    /**
     * Both default to empty; when both are set, either name matches.
     */
    String name() default "";

    String value() default "";
}
