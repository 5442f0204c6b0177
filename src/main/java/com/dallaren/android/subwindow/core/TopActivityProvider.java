/*
 * Chooses an activity to host a sub-window by reading the top of ActivityStack and checking it
 * with ComponentActivityChecker and isFinishing.
 */
package com.dallaren.android.subwindow.core;

import android.app.Activity;

import com.dallaren.android.activity_stack.ActivityStack;
import com.dallaren.android.activity_stack.ComponentActivityChecker;

public final class TopActivityProvider {
    /**
     * 返回可用的Activity：
     * 1、栈顶Activity可用且未结束，返回栈顶Activity
     * 2、栈顶Activity正在结束，返回前一个Activity
     * 3、其他情况返回 null
     *
     * @return 可用的Activity 或者 null
     */
    public static Activity getTopActivity() {
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            if (ComponentActivityChecker.isActiveComponent(activity) && !activity.isFinishing()) {
                return activity;
            } else {
                // Reached when the top activity is finishing or is not an active component. Only
                // the finishing case falls back, and the previous activity is returned without
                // repeating those checks.
                return activity.isFinishing() ? ActivityStack.getPreviousActivity(activity) : null;
            }
        }
        return null;
    }
}
