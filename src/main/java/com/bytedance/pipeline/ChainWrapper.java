/*
 * Exposes only the lookup methods of another chain, and proceed always throws, so holders such as
 * Interceptor2.chain or branch-choosing hooks can inspect the pipeline but not advance it.
 */
package com.bytedance.pipeline;

final class ChainWrapper<IN> implements Chain<IN> {

    private Chain<IN> chain;

    public ChainWrapper(Chain<IN> chain) {
        this.chain = chain;
    }

    @Override
    public Object proceed(IN in) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public <I> I resolveInput(Class<? extends Interceptor2<I, ?>> clazz) {
        return chain.resolveInput(clazz);
    }

    @Override
    public <O> O resolveOutput(Class<? extends Interceptor2<?, O>> clazz) {
        return chain.resolveOutput(clazz);
    }
}
