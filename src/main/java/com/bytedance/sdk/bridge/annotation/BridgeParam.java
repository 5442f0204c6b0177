/*
 * Describes one bridge method parameter, kept at runtime: value is its key, required defaults to
 * false, and there is one default attribute for each of boolean, double, float, int, long and
 * String.
 */
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface BridgeParam {
    boolean boolDefault() default false;

    boolean required() default false;

    String value();

    double doubleDefault() default 0.0d;

    float floatDefault() default 0.0f;

    int intDefault() default 0;

    long longDefault() default 0;

    String stringDefault() default "";
}
