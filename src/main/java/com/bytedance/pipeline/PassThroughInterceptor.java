/*
 * Returns its input unchanged; branch interceptors check for it as a branch's final step.
 */
package com.bytedance.pipeline;

public class PassThroughInterceptor extends Interceptor2 {

    @Override
    public Object process(Chain chain, Object in) throws Throwable {
        return in;
    }
}
