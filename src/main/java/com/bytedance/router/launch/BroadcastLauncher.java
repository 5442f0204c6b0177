/*
 * Delivers the routed intent as a broadcast, ignoring the request's result code and animations.
 */
package com.bytedance.router.launch;

import android.content.Context;
import android.content.Intent;

public class BroadcastLauncher extends Launcher {
    @Override
    public void launch(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }
}
