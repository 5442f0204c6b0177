/*
 * Decides whether a navigation bar takes up screen space. It compares the display's real size with
 * the size and screen position of the activity's content view, allowing a margin of 30
 * density-independent pixels.
 */
package com.selrirex.android.common.ui.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.dallaren.android.log.LogDelegator;

public final class ScreenUtils3 {

    /**
     * 判断是否显示navigation bar.
     */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        int realHeight = displayMetrics.heightPixels;
        int realWidth = displayMetrics.widthPixels;
        DisplayMetrics activityDm = new DisplayMetrics();
        display.getMetrics(activityDm);
        View view = activity.findViewById(android.R.id.content);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        LogDelegator.INSTANCE.d("Util", "content=" + view.getHeight() + ",realHeight="
                + realHeight + ",density=" + displayMetrics.density);
        // 内容区域比真实屏幕小超过30dp时认为有navigation bar
        int rotationThreshold = (int) (displayMetrics.density * 30.0F);
        // Example with density 3: the threshold is 90 px. A real height of 2400, a content top of
        // 80 and a content height of 2190 leave 130 px below the content, so the result is true
        // even when the widths match.
        return
                (realWidth - view.getWidth() > rotationThreshold
                        || realHeight - location[1] - view.getHeight() > rotationThreshold);
    }
}
