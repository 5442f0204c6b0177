/*
 * Handles the "showToast" call by reading duration, title and icon from the JSON args. On the main
 * handler it picks a context and passes these values to the delegate's reportEvent. act returns
 * null at once, so the "ok" result reaches the callback only after the posted task has run.
 */
package com.tt.xs.miniapp.toast;

import android.content.ContextWrapper;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.ApiHandler;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;

import org.json.JSONObject;

public final class ShowToast extends ApiHandler {
    public ShowToast(MiniAppContext miniAppContext) {
        super(miniAppContext);
    }

    @Override
    public String act(String args, ApiCallback apiCallback) throws Exception {
        // args must be JSON, or invoke throws before anything is posted. Missing keys read as 0 or
        // an empty string.
        JSONObject params = new JSONObject(args);
        final long duration = params.optLong("duration");
        final String title = params.optString("title");
        final String icon = params.optString("icon");
        MiniAppManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Falls back to the application context when no activity is current, so a missing
                // activity does not stop the report.
                ContextWrapper currentActivity = ShowToast.this.getCurrentActivity();
                if (currentActivity == null) {
                    currentActivity = MiniAppManager.getInst().getApplicationContext();
                }
                // A duration of 0 or below, including a missing key, becomes 1500; a value such as
                // 3000 passes through as 3000.
                MiniAppDelegate.getInstance().reportEvent(currentActivity, null, title, duration > 0 ? duration : 1500, icon);
                if  (apiCallback != null) {
                    apiCallback.onResult("ok");
                }
            }
        });
        return null;
    }

    @Override
    public String getName() {
        return "showToast";
    }
}
