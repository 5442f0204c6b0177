/*
 * Contract the sub-window managers work with: priority, urgency, stickiness, timeout and config
 * describe a window. BaseSubWindow's show calls createView and then passes the returned object to
 * attachView.
 */
package com.dallaren.android.subwindow.core.window;

import android.app.Activity;

import com.dallaren.android.subwindow.core.SubWindowConfig;
import com.dallaren.android.subwindow.core.SubWindowDisplay;

public interface SubWindow {
    /**
     * 获取当前浮窗的优先级
     */
    SubWindowDisplay getPriority();

    /**
     * 是否紧急的提示
     */
    boolean isUrgent();

    boolean isSticky();

    /**
     * 消失
     */
    void dismiss();

    /**
     * 定义的超时时间
     */
    long getTimeout();

    SubWindowConfig getConfig();

    Object createView(Activity activity);

    void attachView(Object activity);

    /**
     * 显示
     */
    void show();
}
