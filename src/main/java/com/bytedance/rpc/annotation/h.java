package com.bytedance.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Options of an RPC method. Ij goes to the transport request's use-cache flag, which the TTNet
 * transport hands on as the call's first argument: the request then carries the app's common
 * query params.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface h {
    boolean Ij() default false;
}
