/*
 * Contract for the host's dialogs. It covers building alert, typed and select dialogs, and showing
 * permission and confirmation dialogs. It also covers hiding or dismissing dialogs, preloading
 * with a Context, and reporting an event.
 */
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

public interface DialogProvider {

    /**
     * Passed to showConfirmDialog so the caller learns when that dialog is dismissed.
     */
    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * The create methods return a Dialog instead of showing it. DialogProviderImpl returns null
     * from all three when it has no delegate, so callers must handle null.
     */
    Dialog createAlertDialog(Activity activity, String content);

    Dialog createSelectDialog(Activity activity, MiniAppContext miniAppContext, Set<Integer> set, LinkedHashMap<Integer, String> linkedHashMap, ResultCallback resultCallback, HashMap<String, String> hashMap);

    Dialog createTypedDialog(Activity activity, MiniAppContext miniAppContext, int type, String content, ActionCallback actionCallback);

    void dismissDialog();

    void hideDialog();

    void preload(Context context);

    void reportEvent(Context context, String type, String title, long duration, String uri);

    void showConfirmDialog(Activity activity, String url, DismissCallback dismissCallback);

    /**
     * The outcome arrives through apiCallback as an Integer; the method itself returns nothing.
     */
    void showPermissionDialog(Activity activity, String appId, String logoUrl, String titleMsg, boolean isGame, String confirmStr, String cancelStr, String serviceTitle, String privacyPolicy, ApiHandler.ApiCallback<Integer> apiCallback);
}
