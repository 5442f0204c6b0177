/*
 * Lazy proxy for CallbackRegistry. createValue supplies the DefaultCallbackRegistry built by
 * createCallbackDelegate. register forwards to cachedValue only after ensureValue returns true.
 */
package com.tt.xs.option.callback;

import com.tt.xs.miniapp.authdialog.DefaultCallbackRegistry;
import com.tt.xs.option.LazyValue;

public final class CallbackRegistryImpl extends LazyValue implements CallbackRegistry {
    @Override
    public Object createValue() {
        return createCallbackDelegate();
    }

    protected CallbackRegistry createCallbackDelegate() {
        return new DefaultCallbackRegistry();
    }

    @Override
    public void register(String appId, CallbackRegistry.ResultListener resultListener) {
        // With no delegate the listener is dropped, so nothing will ever call it through this
        // object.
        if (ensureValue()) {
            ((CallbackRegistry) this.cachedValue).register(appId, resultListener);
        }
    }
}
