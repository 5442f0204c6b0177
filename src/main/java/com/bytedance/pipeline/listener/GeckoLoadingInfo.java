package com.bytedance.pipeline.listener;

import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor2;

/**
 * The error handler an interceptor is configured with: told of each failure the interceptor
 * reports through handleError.
 */
public interface GeckoLoadingInfo {
    void onError(Chain chain, Interceptor2 interceptor, Throwable throwable);
}
