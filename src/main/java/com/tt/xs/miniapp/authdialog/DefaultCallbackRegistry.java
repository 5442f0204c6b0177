package com.tt.xs.miniapp.authdialog;

import android.text.TextUtils;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.option.callback.CallbackRegistry;

/**
 * Session checks without a host account: an app's session is valid while its meta gave it one.
 */
public final class DefaultCallbackRegistry implements CallbackRegistry {
    @Override
    public void register(String appId, ResultListener listener) {
        MiniAppContext context = MiniAppManager.getInst().getMiniAppContext(appId);
        String session = context == null ? null : context.getAppInfo().session;
        listener.onResult(!TextUtils.isEmpty(session), session);
    }
}
