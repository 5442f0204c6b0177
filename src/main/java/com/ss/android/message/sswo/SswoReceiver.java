/*
 * Receives screen-off, screen-on and user-present broadcasts and forwards them to
 * ScreenStateManager: screen off shows SswoActivity, while screen on or unlock finishes it.
 */
package com.ss.android.message.sswo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.common.thread.TaskRunner;

public class SswoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The work is submitted to TaskRunner instead of running inside onReceive; context and
        // intent are final so the runnable can capture them.
        TaskRunner.submitRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    String action = intent.getAction();
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        ScreenStateManager.getInstance(context).showSwoActivity();
                    } else if (Intent.ACTION_USER_PRESENT.equals(action) ||
                            Intent.ACTION_SCREEN_ON.equals(action)) {
                        // Either screen-on or unlock closes the activity; any other action is
                        // ignored.
                        ScreenStateManager.getInstance(context).finishSwoActivity();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }
}
