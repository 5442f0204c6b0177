/*
 * Static helpers that act on an Activity. They pick a transition animation pair by SDK level,
 * switch the decor view into immersive mode unless the window is already fullscreen, and walk a
 * Context chain to find its Activity.
 */
package com.tt.xs.miniapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.dallaren.android.eb.R;

/**
 * 类提供区别于UIUtils的更专注于Activity操作的相关接口
 */
public final class ActivityUtils {
    private static String moveToFrontSilentName = "MoveActivityToFrontSilent";

    /**
     * 为Activity设置转场动画，按系统版本选择不同的动画资源
     *
     * @param activity
     */
    public static void applyNoAnimTransition(Activity activity) {
        // SDK 23 and above use the bv pair and older releases use the bu pair. In both cases the
        // same resource serves as the enter and the exit animation.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.overridePendingTransition(R.anim.bv, R.anim.bv);
        } else {
            activity.overridePendingTransition(R.anim.bu, R.anim.bu);
        }
    }

    /**
     * 设置全屏立即展示的效果
     *
     * @param activity
     */
    public static void enterImmersiveMode(Activity activity) {
        // Null is ignored. A window already flagged fullscreen keeps its current system UI flags.
        if (activity == null) {
            return;
        }
        //沉浸式展示
        if (!isFullscreen(activity)) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /**
     * 当前Activity是否是全屏
     *
     * @param activity
     * @return
     */
    public static boolean isFullscreen(Activity activity) {
        // FLAG_FULLSCREEN is the single bit 1024, so the masked value equals 1024 exactly when
        // that bit is set.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024;
    }

    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers one at a time until an Activity appears. It returns null
        // at the first non-wrapper, including a null context, because instanceof is false for
        // null.
        while (!(context instanceof Activity)) {
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }
        return (Activity) context;
    }
}
