/*
 * Builds the chain that runs a list of interceptor configs, falling back to reflective
 * instantiation when no provider is given.
 */
package com.bytedance.pipeline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChainFactory {

    public static <IN> Chain<IN> create(List<InterceptorConfig> interceptorList,
                                        InstanceProvider instanceProvider,
                                        Interceptor2 cursor) {
        if (interceptorList == null) {
            throw new IllegalArgumentException("interceptors == null !");
        }
        if (instanceProvider == null) {
            instanceProvider = new InstanceProvider.DefaultInstanceProvider();
        }
        // The list is copied into an unmodifiable snapshot, so later additions to the caller's
        // list do not change a chain already built; execution starts at index 0.
        return new RealInterceptorChain(Collections.unmodifiableList(new ArrayList<>(interceptorList)), 0, instanceProvider, cursor);
    }
}
