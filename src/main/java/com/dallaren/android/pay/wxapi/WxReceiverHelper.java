/*
 * Registers a broadcast receiver with no permission and no scheduler handler, returning whatever
 * sticky intent registerReceiver gives. If registration throws and
 * ReceiverRegisterCrashOptimizer.fixedOpen() is true, the receiver and filter are registered
 * through ReceiverRegisterCrashOptimizer instead; otherwise the exception propagates.
 */
package com.dallaren.android.pay.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;

public final class WxReceiverHelper {

    static Intent registerReceiverSafely(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        Intent intent;
        try {
            intent = context.registerReceiver(receiver, intentFilter, null, null);
        } catch (Exception e) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                intent = ReceiverRegisterCrashOptimizer.registerReceiver(receiver, intentFilter);
            } else {
                throw e;
            }
        }
        return intent;
    }
}
