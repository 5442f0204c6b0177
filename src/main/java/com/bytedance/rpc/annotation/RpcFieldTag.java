package com.bytedance.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The wire tag of a message field: Ie is its number, If says whether it repeats. The JSON
 * serialization the app's routes use goes by the Gson names and leaves the tags aside.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RpcFieldTag {
    int Ie();

    Tag If() default Tag.DEFAULT;

    enum Tag {
        DEFAULT,
        REPEATED
    }
}
