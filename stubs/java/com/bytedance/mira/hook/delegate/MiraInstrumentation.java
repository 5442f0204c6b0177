/*
 * Stand-in for the Mira plugin framework's instrumentation hook: the instrumentation an activity is
 * given so that plugin activities can be started. It wraps the activity's own (mOrigin), and
 * installing it is recorded with the framework's other hooks; the JVM host loads no plugin code.
 */
package com.bytedance.mira.hook.delegate;

import android.app.Instrumentation;

import com.bytedance.mira.hook.MiraHookManager;

public class MiraInstrumentation extends Instrumentation {
    /** The instrumentation this one wraps. */
    protected Instrumentation mOrigin;

    public void onHookInstall() {
        MiraHookManager.getInstance().installNeedHook();
    }
}
