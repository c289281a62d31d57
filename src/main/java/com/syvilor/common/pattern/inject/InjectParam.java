/*
 * Marks fields with a string key that is empty by default; runtime retention lets reflection read
 * the key while the program runs.
 */
package com.syvilor.common.pattern.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Param属性注入
 * 1.可携带String类型的注解Key
 *
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectParam {
    String value() default "";
}
