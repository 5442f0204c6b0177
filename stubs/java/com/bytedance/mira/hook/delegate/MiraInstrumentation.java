/*
 * Stand-in for the Mira plugin framework's Instrumentation hook, which the host puts in an
 * activity's place to start plugin activities. Plugin classes come from the host's class loader
 * here, so it starts activities as the original instrumentation (mOrigin) it wraps does.
 */
package com.bytedance.mira.hook.delegate;

import android.app.Instrumentation;

public class MiraInstrumentation extends Instrumentation {
    /** The instrumentation the hook replaced. */
    private Instrumentation mOrigin;

    /** Readies the hook once it is installed; there is no plugin class loader to prepare here. */
    public void onHookInstall() {
    }
}
