/*
 * Calls registerReceiver with null permission and null handler and returns its sticky intent. When
 * that call throws, ReceiverRegisterCrashOptimizer.fixedOpen() decides the path: true retries the
 * registration through ReceiverRegisterCrashOptimizer.registerReceiver, and false rethrows.
 */
package com.dallaren.android.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;

public final class PlayerReceiverHelper {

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
