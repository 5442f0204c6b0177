package com.tt.xs.option.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.ApiHandler;
import com.tt.xs.miniapphost.callback.ActionCallback;
import com.tt.xs.miniapphost.callback.ResultCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Dialog creation, display and event reporting for the mini-app flows. DialogProviderImpl forwards
 * each method to a delegate.
 */
public interface DialogProvider {

    /**
     * Passed in with showConfirmDialog. DialogProviderImpl never calls it when it has no delegate.
     */
    public interface DismissCallback {
        void onDismiss();
    }

    Dialog createAlertDialog(Activity activity, String str);

    Dialog createSelectDialog(Activity activity, MiniAppContext miniAppContext, Set<Integer> set, LinkedHashMap<Integer, String> linkedHashMap, ResultCallback resultCallback, HashMap<String, String> hashMap);

    Dialog createTypedDialog(Activity activity, MiniAppContext miniAppContext, int i, String str, ActionCallback actionCallback);

    void dismissDialog();

    void hideDialog();

    void preload(Context context);

    void reportEvent(Context context, String str, String str2, long j, String str3);

    void showConfirmDialog(Activity activity, String str, DismissCallback dismissCallback);

    void showPermissionDialog(Activity activity, String str, String str2, String str3, boolean z, String str4, String str5, String str6, String str7, ApiHandler.ApiCallback<Integer> apiCallback);
}
