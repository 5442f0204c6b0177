/*
 * A frame layout that passes every size change the framework reports, including the first layout,
 * to one replaceable listener.
 */
package com.tt.xs.miniapp.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A frame that tells its listener each new size.
 */
public class SizeDetectFrameLayout extends FrameLayout {
    public interface WindowSizeListener {
        void onWindowSizeChange(int w, int h);
    }

    private WindowSizeListener windowSizeListener;

    public SizeDetectFrameLayout(Context context) {
        super(context);
    }

    public void setWindowSizeListener(WindowSizeListener listener) {
        windowSizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called after the superclass has handled the change; only the most recently set listener
        // hears it, and setting null stops the reports.
        if (windowSizeListener != null) {
            windowSizeListener.onWindowSizeChange(w, h);
        }
    }
}
