/* Stand-in for the system optimizer's receiver-registration fix, which is not installed here: fixedOpen() is false. */
package com.bytedance.sysoptimizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class ReceiverRegisterCrashOptimizer {
    private static Context installedWith;

    private ReceiverRegisterCrashOptimizer() {
    }

    public static boolean fixedOpen() {
        return installedWith != null;
    }

    public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return installedWith == null ? null : installedWith.registerReceiver(receiver, filter);
    }
}
