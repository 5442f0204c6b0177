package com.bytedance.geckox.listener;

import com.bytedance.geckox.interceptors.UpdatePackageInterceptor;
import com.bytedance.geckox.update.UpdateListener;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor2;
import com.bytedance.pipeline.event.InterceptorListener;

public final class InterceptorCallbacks$1 extends InterceptorListener {
    final UpdateListener val$listener;

    public InterceptorCallbacks$1(UpdateListener listener) {
        super();
        val$listener = listener;
    }

    @Override
    public <T> void onError(Chain<T> chain, Interceptor2 interceptor, Throwable throwable) {
        super.onError(chain, interceptor, throwable);
        // On failure this reads the update interceptor's output, not its input, and uses an
        // UpdatePackage there, when present, to name the failed channel.
        UpdatePackage updatePackage = (UpdatePackage) chain.getOutput(UpdatePackageInterceptor.class);
        val$listener.onPackageUpdateFail(updatePackage == null ? null : updatePackage.getChannel(), throwable);
    }
}
