/*
 * Sets a title bar view's height to 44 dp plus the status bar height in portrait, or 44 dp plus 14
 * dp in landscape.
 */
package com.tt.xs.miniapp.game;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.tt.xs.miniapphost.util.UIUtils;
import com.tt.xs.miniapphost.util.UIUtils;

/**
 * 小程序顶部bar的高度需要根据不同的横竖屏方向进行调整
 */
public final class TitleBarAdjuster {
    public static void adjustTitleBarHeight(final Context context, final View titleBarRL) {
        if (context == null || titleBarRL == null) {
            return;
        }

        // The work is posted to the view's queue, so the layout params are read and changed only
        // when the view runs it; a null context or view skips everything.
        titleBarRL.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams titleBarRLLp = titleBarRL.getLayoutParams();
                int statusBarHeight = 0;
                int extra = 0;
                int titleBarHeight;

                boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

                if (isLandscape) {
                    extra = (int) UIUtils.dpToPx(context, 14);
                } else {
                    statusBarHeight = UIUtils.getStatusBarHeight(context);
                    extra = (int) UIUtils.dpToPx(context, 0);
                }

                titleBarHeight = (int) UIUtils.dpToPx(context, 44);
                // Example at density 3: portrait with a 72 px status bar gives 132 + 72 + 0 = 204
                // px, and landscape gives 132 + 0 + 42 = 174 px.
                titleBarHeight = titleBarHeight + statusBarHeight + extra;

                // Layout is requested only when the computed height differs, so a repeat call in
                // the same orientation causes no relayout.
                if (titleBarHeight != titleBarRLLp.height) {
                    titleBarRLLp.height = titleBarHeight;
                    titleBarRL.requestLayout();
                }
            }
        });
    }
}
