/* Stand-in for the share SDK's click listener that lets one click through per half second. */
package com.bytedance.ug.sdk.share.impl.ui.util;

import android.os.SystemClock;
import android.view.View;

public abstract class BaseClickListener implements View.OnClickListener {
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= 500) {
            lastClick = now;
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
