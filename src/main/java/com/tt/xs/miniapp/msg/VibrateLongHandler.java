/*
 * Handles vibrateLong by vibrating the device for 400 ms. The system Vibrator comes from the
 * application context, so no Activity is needed.
 */
package com.tt.xs.miniapp.msg;

import android.content.Context;
import android.os.Vibrator;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.option.api.ResultCallback;

public final class VibrateLongHandler extends ApiHandler {
    public VibrateLongHandler(String apiName, int callId, ResultCallback callback) {
        super(apiName, callId, callback);
    }

    @Override
    public void act() {
        Context context = MiniAppManager.getInst().getApplicationContext();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A missing Vibrator service, or any exception from vibrate, falls through to a false
        // result. The return keeps a success from being followed by that failure.
        if (vibrator != null) {
            try {
                vibrator.vibrate(400);
                callbackResult(true);
                return;
            } catch (Exception e) {
            }
        }
        callbackResult(false);
    }

    @Override
    public String getApiName() {
        return "vibrateLong";
    }
}
