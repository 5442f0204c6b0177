/*
 * Host hook that handles an int-typed request and is notified on release.
 */
package com.tt.xs.miniapphost.host;

import android.content.Context;

public interface LifecycleCallback {

    boolean handleRequest(Context context, int type);

    void onRelease(Context context);
}
