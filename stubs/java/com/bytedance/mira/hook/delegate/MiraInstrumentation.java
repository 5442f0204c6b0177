/*
 * Stand-in for the Mira plugin framework's instrumentation hook: the instrumentation an activity is
 * given so that plugin activities can be started. It wraps the activity's own (mOrigin), to which
 * it hands the activities started, and installing it is recorded with the framework's other hooks;
 * the JVM host loads no plugin code.
 */
package com.bytedance.mira.hook.delegate;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.bytedance.mira.hook.MiraHookManager;

public class MiraInstrumentation extends Instrumentation {
    /** The instrumentation this one wraps. */
    protected Instrumentation mOrigin;

    public void onHookInstall() {
        MiraHookManager.getInstance().installNeedHook();
    }

    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode, Bundle options) {
        return mOrigin.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }
}
