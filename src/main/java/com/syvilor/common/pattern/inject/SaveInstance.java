/*
 * Field annotation holding an optional string key, empty when omitted; because it is retained at
 * runtime, reflection can find annotated fields.
 */
package com.syvilor.common.pattern.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 保存实例类型注解
 * 1.可携带String类型的注解Key
 *
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SaveInstance {
    String value() default "";
}
