/*
 * Stand-in for the Mira plugin framework's instrumentation hook, which wraps an activity's own
 * instrumentation (mOrigin) so that plugin activities can be started. Plugins run in the host's
 * class loader here, so the wrapper adds nothing to what the instrumentation does.
 */
package com.bytedance.mira.hook.delegate;

import android.app.Instrumentation;

public class MiraInstrumentation extends Instrumentation {
    /** The instrumentation this one replaced. */
    Instrumentation mOrigin;

    public void onHookInstall() {
    }
}
