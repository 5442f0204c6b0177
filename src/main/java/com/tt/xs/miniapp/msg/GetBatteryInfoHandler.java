/*
 * Reports the battery level for getBatteryInfo by reading the capacity from the current Activity's
 * BatteryManager. The level is returned as a string under "level", and failure is flagged when the
 * service is missing or any step throws.
 */
package com.tt.xs.miniapp.msg;

import android.app.Activity;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.option.api.ResultCallback;

import java.util.HashMap;

public final class GetBatteryInfoHandler extends ApiHandler {
    public GetBatteryInfoHandler(String apiName, int callId, ResultCallback callback) {
        super(apiName, callId, callback);
    }

    @Override
    public void act() {
        boolean succ = true;
        int level = 0;

        try {
            Activity activity = mMiniAppContext.getCurrentActivity();
            // Without an Activity the reply is a bare failure, with no level map.
            if (activity == null) {
                callbackResult(false);
                return;
            }
            BatteryManager batteryManager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
            if (batteryManager == null) {
                succ = false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        } catch (Exception e) {
            AppBrandLogger.d("tma_ApiGetBatteryInfoCtrl", e.toString());
            succ = false;
        }

        final HashMap<String, Object> resultap = new HashMap<>();
        // The level is sent as text, so a capacity of 57 becomes "57".
        resultap.put("level", String.valueOf(level));

        callbackResultWithData(succ, resultap);
    }

    @Override
    public String getApiName() {
        return "getBatteryInfo";
    }
}
