/*
 * Turns the keep-screen-on window flag on or off for the current activity. When a dialog fragment
 * tagged "kuaipaiGame" is visible, the flag is also set or cleared on that dialog's window. Window
 * changes are posted to the main handler, but success is reported straight away, so the caller may
 * hear of success before the flags change. With no current activity, the call fails without
 * touching any window.
 */
package com.tt.xs.miniapp.msg;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.WindowManager;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.option.api.ResultCallback;

import org.json.JSONObject;

/**
 * 保持屏幕常亮
 */
public final class SetKeepScreenOnApi extends ApiHandler {
    public SetKeepScreenOnApi(String apiName, int callBackId, ResultCallback resultCallback) {
        super(apiName, callBackId, resultCallback);
    }

    @Override
    public void act() {

        final Activity activity = mMiniAppContext.getCurrentActivity();
        if (activity == null) {
            callbackFail("illegal call", null);
            return;
        }
        // This lookup happens once, here. The result may be null when no fragment with this tag is
        // attached, and the posted task checks for that.
        final DialogFragment dialogFragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("kuaipaiGame");

        try {
            JSONObject jsonObject = new JSONObject(apiName);
            // A missing keepScreenOn key defaults to false, so an empty argument clears the flag.
            final boolean keepScreenOn = jsonObject.optBoolean("keepScreenOn", false);
            MiniAppManager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Visibility is read when the task runs on the main thread, not when act was
                    // called.
                    final boolean isKuaipaiOrientationLandscape = (dialogFragment != null ? dialogFragment.isVisible() : false);
                    if (keepScreenOn) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (isKuaipaiOrientationLandscape) {
                            dialogFragment.getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    } else {

                        if (isKuaipaiOrientationLandscape) {
                            dialogFragment.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                }
            });

        } catch (Exception e) {
            AppBrandLogger.eWithThrowable("ApiHandler", "setKeepScreenOn fail ", e);
            callbackException(e);
            return;
        }

        // Reached when parsing raised no exception; it does not wait for the posted task to run.
        callbackSuccess(null, null);
    }

    @Override
    public String getApiName() {
        return "setKeepScreenOn";
    }


}
