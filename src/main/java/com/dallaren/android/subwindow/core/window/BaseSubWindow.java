/*
 * Base for sub-windows that holds a data value and the controller taken from LifecycleBridge2 at
 * construction. unregister passes this window to that controller's offer. show finds a host
 * through TopActivityProvider, builds the view with createView, keeps only a weak reference to it
 * and passes it to attachView. Defaults are not sticky and a timeout of -1.
 */
package com.dallaren.android.subwindow.core.window;

import android.app.Activity;

import com.dallaren.android.subwindow.core.TopActivityProvider;
import com.dallaren.android.subwindow.core.priority.SubWindowPriority;
import com.dallaren.android.subwindow.core.manager.LifecycleBridge2;
import com.dallaren.android.subwindow.core.manager.SubWindowController;

import java.lang.ref.WeakReference;

public abstract class BaseSubWindow<T> implements SubWindow {

    /**
     * Read once per instance at construction; a null controller makes unregister do nothing.
     */
    protected SubWindowController manager = LifecycleBridge2.getInstance().getManager();

    /**
     * 浮窗view引用
     */
    protected WeakReference<?> windowRef = null;

    /**
     * 数据
     */
    protected T data = null;

    public BaseSubWindow(T data) {
        this.data = data;
    }

    /**
     * 将该浮窗提交给管理器
     */
    public void unregister() {
        if (manager != null) {
            manager.offer(this);
        }
    }

    @Override
    public void show() {
        Activity activity = TopActivityProvider.getTopActivity();
        // With no usable activity, window or window manager, nothing is created and windowRef
        // keeps its previous value.
        if (activity != null && activity.getWindow() != null && activity.getWindowManager() != null) {
            Object view = createView(activity);
            windowRef = new WeakReference<>(view);
            attachView(view);
        }
    }

    /**
     * Throws ClassCastException if getPriority returns anything other than a SubWindowPriority.
     */
    @Override
    public boolean isUrgent() {
        // 1 为紧急类型
        return ((SubWindowPriority) getPriority()).getType() == 1;
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    @Override
    public long getTimeout() {
        return -1L;
    }
}
