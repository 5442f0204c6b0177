/*
 * Builds pipeline listeners that forward events from the check step to an UpdateListener. Each
 * factory returns null for a null listener, so callers must handle a missing callback. Success
 * events report the check step's output, while start and failure events report its input.
 */
package com.bytedance.geckox.listener;

import com.bytedance.geckox.interceptors.CheckInterceptor;
import com.bytedance.geckox.update.UpdateListener;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor2;
import com.bytedance.pipeline.event.InterceptorListener;

public final class InterceptorCallbacks {

    /**
     * Reports only check results: the check step's output on success, and its input with the
     * throwable on failure.
     */
    public static InterceptorListener createCheckCallback(final UpdateListener listener) {
        if (listener == null) {
            return null;
        }
        return new InterceptorListener() {
            @Override
            public <T> void onSuccess(Chain<T> chain, Interceptor2 interceptor) {
                super.onSuccess(chain, interceptor);
                listener.onCheckServerVersionSuccess(chain.getOutput(CheckInterceptor.class));
            }

            @Override
            public <T> void onError(Chain<T> chain, Interceptor2 interceptor, Throwable throwable) {
                super.onError(chain, interceptor, throwable);
                listener.onCheckServerVersionFail(chain.getInput(CheckInterceptor.class), throwable);
            }
        };
    }

    /**
     * Covers a whole update: entering the step reports its input as the start, success reports its
     * output, and failure reports its input with the throwable.
     */
    public static InterceptorListener createFullCallback(final UpdateListener listener) {
        if (listener == null) {
            return null;
        }
        return new InterceptorListener() {
            @Override
            public <T> void onEnter(Chain<T> chain, Interceptor2 interceptor) {
                super.onEnter(chain, interceptor);
                listener.onUpdateStart(chain.getInput(CheckInterceptor.class));
            }
            @Override
            public <T> void onSuccess(Chain<T> chain, Interceptor2 interceptor) {
                super.onSuccess(chain, interceptor);
                listener.onUpdateSuccess(chain.getOutput(CheckInterceptor.class));
            }
            @Override
            public <T> void onError(Chain<T> chain, Interceptor2 interceptor, Throwable throwable) {
                super.onError(chain, interceptor, throwable);
                listener.onUpdateFailed(chain.getInput(CheckInterceptor.class), throwable);
            }
        };
    }
    /**
     * Forwards only failures, as check-version failures with the check step's input.
     */
    public static InterceptorListener createErrorCallback(final UpdateListener listener) {
        if (listener == null) {
            return null;
        }
        return new InterceptorListener() {
            @Override
            public <T> void onError(Chain<T> chain, Interceptor2 interceptor, Throwable throwable) {
                super.onError(chain, interceptor, throwable);
                listener.onCheckServerVersionFail(chain.getInput(CheckInterceptor.class), throwable);
            }
        };
    }
}
