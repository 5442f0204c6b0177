/*
 * Describes one pipeline step: the interceptor class to instantiate, an optional error handler,
 * and the args later handed to configure. Instances are made only through Builder, whose setters
 * reject a null class or a null args array.
 */
package com.bytedance.pipeline;

import com.bytedance.pipeline.listener.GeckoLoadingInfo;

public final class InterceptorConfig {

    Class<? extends Interceptor2> interceptorClass;
    private GeckoLoadingInfo handler;
    private Object[] args;


    private InterceptorConfig(Builder builder) {
        this.interceptorClass = builder.interceptorClass;
        this.handler = builder.handler;
        this.args = builder.args;
        // Catches a Builder whose setInterceptorClass was never called, which the setter alone
        // cannot enforce.
        if (this.interceptorClass == null) {
            throw new IllegalArgumentException("Interceptor class == null");
        }
    }

    Class<? extends Interceptor2> getInterceptorClass() {
        return interceptorClass;
    }

    GeckoLoadingInfo getHandler() {
        return handler;
    }

    Object[] getArgs() {
        return args;
    }


    public static final class Builder {
        Class<? extends Interceptor2> interceptorClass;
        GeckoLoadingInfo handler;
        Object[] args;

        public Builder setInterceptorClass(Class<? extends Interceptor2> interceptorClass) {
            if (interceptorClass == null) {
                throw new IllegalArgumentException("interceptor class == null");
            }
            this.interceptorClass = interceptorClass;
            return this;
        }

        public Builder setHandler(GeckoLoadingInfo geckoLoadingInfo) {
            this.handler = geckoLoadingInfo;
            return this;
        }

        /**
         * With varargs, one Map argument becomes a one-element array; an explicit null array is
         * rejected, but never calling setArgs leaves args null, which
         * ParallelInterceptor.configure treats as a request for its own pool.
         */
        public Builder setArgs(Object ... args) {
            if (args == null) {
                throw new IllegalArgumentException("args == null");
            }
            this.args = args;
            return this;
        }

        public InterceptorConfig build() {
            return new InterceptorConfig(this);
        }
    }

}
