/*
 * Implements DialogProvider as a thin lazy proxy on LazyValue. createValue returns the
 * PermissionDialogHelper made by createDialogDelegate. Each interface method first calls
 * ensureValue, then casts cachedValue to DialogProvider and forwards its arguments unchanged. When
 * ensureValue returns false, the void methods do nothing and the three create methods return null.
 * No state is kept here beyond what LazyValue holds.
 */
package com.tt.xs.option.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.authdialog.PermissionDialogHelper;
import com.tt.xs.miniapphost.ApiHandler;
import com.tt.xs.miniapphost.callback.ActionCallback;
import com.tt.xs.miniapphost.callback.ResultCallback;
import com.tt.xs.option.LazyValue;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public final class DialogProviderImpl extends LazyValue implements DialogProvider {
    @Override
    public Object createValue() {
        return createDialogDelegate();
    }

    /**
     * The class is final, so this protected factory cannot be overridden and always yields a
     * PermissionDialogHelper.
     */
    protected DialogProvider createDialogDelegate() {
        return new PermissionDialogHelper();
    }

    /**
     * An event reported while no delegate is available is lost, not queued.
     */
    @Override
    public void reportEvent(Context context, String type, String title, long duration, String uri) {
        if (ensureValue()) {
            ((DialogProvider) this.cachedValue).reportEvent(context, type, title, duration, uri);
        }
    }

    @Override
    public void dismissDialog() {
        if (ensureValue()) {
            ((DialogProvider) this.cachedValue).dismissDialog();
        }
    }

    /**
     * All ten arguments, including the callback, are forwarded as-is. With no delegate,
     * apiCallback is not invoked here, so a caller waiting on it gets no answer.
     */
    @Override
    public void showPermissionDialog(Activity activity, String appId, String logoUrl, String titleMsg, boolean isGame, String confirmStr, String cancelStr, String serviceTitle, String privacyPolicy, ApiHandler.ApiCallback<Integer> apiCallback) {
        if (ensureValue()) {
            ((DialogProvider) this.cachedValue).showPermissionDialog(activity, appId, logoUrl, titleMsg, isGame, confirmStr, cancelStr, serviceTitle, privacyPolicy, apiCallback);
        }
    }

    @Override
    public Dialog createAlertDialog(Activity activity, String content) {
        if (ensureValue()) {
            return ((DialogProvider) this.cachedValue).createAlertDialog(activity, content);
        }
        // Null here means no delegate was available, not that building failed; check it before
        // calling show().
        return null;
    }

    @Override
    public Dialog createTypedDialog(Activity activity, MiniAppContext miniAppContext, int type, String content, ActionCallback actionCallback) {
        if (ensureValue()) {
            return ((DialogProvider) this.cachedValue).createTypedDialog(activity, miniAppContext, type, content, actionCallback);
        }
        return null;
    }

    @Override
    public Dialog createSelectDialog(Activity activity, MiniAppContext miniAppContext, Set<Integer> set, LinkedHashMap<Integer, String> linkedHashMap, ResultCallback resultCallback, HashMap<String, String> hashMap) {
        if (ensureValue()) {
            return ((DialogProvider) this.cachedValue).createSelectDialog(activity, miniAppContext, set, linkedHashMap, resultCallback, hashMap);
        }
        return null;
    }

    @Override
    public void hideDialog() {
        if (ensureValue()) {
            ((DialogProvider) this.cachedValue).hideDialog();
        }
    }

    /**
     * dismissCallback is not called when there is no delegate.
     */
    @Override
    public void showConfirmDialog(Activity activity, String url, DialogProvider.DismissCallback dismissCallback) {
        if (ensureValue()) {
            ((DialogProvider) this.cachedValue).showConfirmDialog(activity, url, dismissCallback);
        }
    }

    /**
     * Calling preload early also runs ensureValue before the first dialog is requested.
     */
    @Override
    public void preload(Context context) {
        if (ensureValue()) {
            ((DialogProvider) this.cachedValue).preload(context);
        }
    }
}
