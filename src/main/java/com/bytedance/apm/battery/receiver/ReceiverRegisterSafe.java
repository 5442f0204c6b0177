/*
 * Registers a BroadcastReceiver through the Context and, if that call throws an Exception, hands
 * the registration to ReceiverRegisterCrashOptimizer when its fixedOpen() check passes.
 */
package com.bytedance.apm.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;

public final class ReceiverRegisterSafe {

    public static Intent com_bytedance_sysoptimizer_ReceiverRegisterLancet_registerReceiver(Context context,
                                   final BroadcastReceiver receiver, IntentFilter intentFilter) {
        try {
            // 若抛error的话则不做优化
            return context.registerReceiver(receiver, intentFilter, null, null);
        } catch (Exception e) {
            if(ReceiverRegisterCrashOptimizer.fixedOpen()){
                return ReceiverRegisterCrashOptimizer.registerReceiver(receiver, intentFilter);
            }
            // When the fallback is off, the original exception propagates; no throws clause is
            // needed because the try block can only throw unchecked exceptions.
            throw e;
        }
    }

}
