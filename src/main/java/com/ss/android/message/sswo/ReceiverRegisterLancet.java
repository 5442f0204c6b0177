/*
 * Wraps Context.registerReceiver so that a failed registration is retried through
 * ReceiverRegisterCrashOptimizer when its fix switch is on, and rethrown otherwise.
 */
package com.ss.android.message.sswo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;

public final class ReceiverRegisterLancet {

    // Falls back to the crash optimizer when registration fails and the fix is enabled
    static Intent com_bytedance_sysoptimizer_ReceiverRegisterLancet_registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            // A null permission and a null handler mean any sender may deliver the broadcast and
            // onReceive runs on the main thread.
            return context.registerReceiver(receiver, filter, null, null);
        } catch (Exception e) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                return ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter);
            } else {
                // With the fix off, the original exception reaches the caller unchanged.
                throw e;
            }
        }
    }
}
