/*
 * Starts the routed intent as a service, without checking the context type or request options.
 */
package com.bytedance.router.launch;

import android.content.Context;
import android.content.Intent;

public class ServiceLauncher extends Launcher {
    @Override
    public void launch(Context context, Intent intent) {
        context.startService(intent);
    }
}
