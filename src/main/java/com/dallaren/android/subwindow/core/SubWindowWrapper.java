/*
 * Forwarding wrapper: every SubWindow call goes straight to the wrapped delegate, and equality and
 * hash code depend only on that delegate. Subclasses can override single methods, as
 * PriorityWindowManager does with getPriority, and still compare equal to a plain wrapper around
 * the same window.
 */
package com.dallaren.android.subwindow.core;

import android.app.Activity;

import com.dallaren.android.subwindow.core.window.SubWindow;

public class SubWindowWrapper implements SubWindow {
    private SubWindow delegate;

    public SubWindowWrapper(SubWindow subWindow) {
        this.delegate = subWindow;
    }

    public SubWindow getDelegate() {
        return delegate;
    }

    @Override
    public SubWindowDisplay getPriority() {
        return delegate.getPriority();
    }

    @Override
    public boolean isUrgent() {
        return delegate.isUrgent();
    }

    @Override
    public boolean isSticky() {
        return delegate.isSticky();
    }

    @Override
    public void dismiss() {
        delegate.dismiss();
    }

    @Override
    public long getTimeout() {
        return delegate.getTimeout();
    }

    @Override
    public SubWindowConfig getConfig() {
        return delegate.getConfig();
    }

    @Override
    public Object createView(Activity activity) {
        return delegate.createView(activity);
    }

    @Override
    public void attachView(Object view) {
        delegate.attachView(view);
    }

    @Override
    public void show() {
        delegate.show();
    }

    /**
     * Any SubWindowWrapper subclass passes the instanceof test, so an overridden getPriority does
     * not affect equality. A new wrapper built by remove therefore equals the one built by offer
     * for the same window.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SubWindowWrapper)) {
            return false;
        }

        if (delegate == null) {
            return ((SubWindowWrapper) obj).getDelegate() == null;
        }

        return delegate.equals(((SubWindowWrapper) obj).getDelegate());
    }

    /**
     * Kept consistent with equals: the delegate's hash, or 0 for a null delegate.
     */
    @Override
    public int hashCode() {
        return delegate == null ? 0 : delegate.hashCode();
    }
}
