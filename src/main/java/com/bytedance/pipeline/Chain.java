/*
 * Contract an interceptor uses to pass data onward and look up other steps' inputs or outputs.
 */
package com.bytedance.pipeline;

public interface Chain<IN> {
    Object proceed(IN in) throws Exception;

    <I> I resolveInput(Class<? extends Interceptor2<I, ?>> clazz);

    <O> O resolveOutput(Class<? extends Interceptor2<?, O>> clazz);
}
