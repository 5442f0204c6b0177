package com.bytedance.pipeline;

import java.util.List;

/**
 * Runs the interceptor at index on the input and hands it the chain of the ones after it; past the
 * last one the input is the result. Each interceptor's input is kept on it, and the value it
 * passes on is kept as its output, so later steps can look both up by class.
 */
final class RealInterceptorChain<IN> implements Chain<IN> {
    private final List<InterceptorConfig> interceptors;
    private final int index;
    final InstanceProvider instanceProvider;
    /** The interceptor that proceeds through this chain (the one before index), or the branch that built it. */
    private final Interceptor2 cursor;

    RealInterceptorChain(List<InterceptorConfig> interceptors, int index, InstanceProvider instanceProvider, Interceptor2 cursor) {
        this.interceptors = interceptors;
        this.index = index;
        this.instanceProvider = instanceProvider;
        this.cursor = cursor;
    }

    /** A failure of a step, wrapped once so that outer steps can tell it from their own. */
    static final class ChainException extends Exception {
        ChainException(Throwable cause) {
            super(cause);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object proceed(IN in) throws Exception {
        if (cursor != null && index > 0) {
            cursor.output = in;
        }
        if (index >= interceptors.size()) {
            return in;
        }
        InterceptorConfig config = interceptors.get(index);
        Interceptor2 interceptor = instanceProvider.create(config.getInterceptorClass());
        RealInterceptorChain<Object> next = new RealInterceptorChain<>(interceptors, index + 1, instanceProvider, interceptor);
        interceptor.init(next, cursor, in, config.getHandler(), config.getArgs());
        try {
            return interceptor.process(next, in);
        } catch (ChainException e) {
            throw e;
        } catch (Throwable t) {
            throw new ChainException(t);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <I> I resolveInput(Class<? extends Interceptor2<I, ?>> clazz) {
        return (I) find(clazz).input;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <O> O resolveOutput(Class<? extends Interceptor2<?, O>> clazz) {
        return (O) find(clazz).output;
    }

    private Interceptor2 find(Class<?> clazz) {
        for (Interceptor2 step = cursor; step != null; step = step.parent) {
            if (clazz.isInstance(step)) {
                return step;
            }
        }
        throw new IllegalArgumentException("no step " + clazz.getName() + " before this one");
    }
}
