/*
 * Marks a method as a bridge endpoint kept at runtime: value gives its exposed name, with access
 * defaulting to "protected" and thread mode to "ASYNC".
 */
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BridgeMethod {
    String access() default "protected";

    String threadMode() default "ASYNC";

    String value();
}
