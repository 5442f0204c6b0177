package com.tt.xs.miniapp.monitor;

import android.content.Context;
import android.widget.TextView;

/**
 * The debug overlay's small text of frame rate.
 */
public class DebugMonitorTextView extends TextView {
    public DebugMonitorTextView(Context context) {
        super(context);
        setTextSize(10);
    }
}
