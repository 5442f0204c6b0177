/*
 * Runs the application's onCreate body through performOnCreate. It calls it directly when
 * HookSwitch.enableHook is off, and otherwise only when a.g accepts the application, so a false
 * result skips it.
 */
package com.dallaren.android.eb;

import android.util.Log;

import com.bytedance.push.hook.a;
import com.bytedance.push.hook.HookSwitch;

public final class PushStarter {
    public static void hookApplicationOnCreate(RealApplication realApplication) {
        Log.d("PushStarter", "hook of Application.onCreate by Lancet");
        if (!HookSwitch.enableHook) {
            realApplication.performOnCreate();
        } else if (a.g(realApplication)) {
            realApplication.performOnCreate();
        }
    }
}
