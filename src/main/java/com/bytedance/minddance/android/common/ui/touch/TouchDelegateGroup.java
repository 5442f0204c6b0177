/*
 * Lets one parent view hold several ExpandedTouchDelegates at once, keeping at most one per target
 * view. Every touch event is offered to each delegate in insertion order, and the group reports it
 * handled if any of them did.
 */
package com.bytedance.minddance.android.common.ui.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TouchDelegateGroup extends TouchDelegate {

    /**
     * The group's own bounds never decide routing, since onTouchEvent below never calls the base
     * version; an empty shared Rect satisfies the constructor.
     */
    private static final Rect emptyBounds = new Rect();
    private final List<ExpandedTouchDelegate> delegates = new ArrayList<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    public TouchDelegateGroup(View view) {
        super(emptyBounds, view);
    }

    // Replaces any delegate already registered for the same view
    public void addDelegate(ExpandedTouchDelegate delegate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 430);
        if (result.isSupported) {
            return;
        }

        // Null is ignored; matching is by identity of the target view, so binding the same child
        // again replaces its old bounds instead of adding a second delegate.
        if (delegate != null) {
            Iterator<ExpandedTouchDelegate> iterator = this.delegates.iterator();

            while (iterator.hasNext()) {
                ExpandedTouchDelegate existing = iterator.next();
                if (existing.mDelegateView == delegate.mDelegateView) {
                    iterator.remove();
                }
            }

            this.delegates.add(delegate);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 431);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            float x = event.getX();
            float y = event.getY();
            boolean handled = false;

            for (Iterator<ExpandedTouchDelegate> iterator = this.delegates.iterator(); iterator.hasNext(); ) {
                ExpandedTouchDelegate delegate = iterator.next();
                // Each delegate rewrites the event location, so the original coordinates are
                // restored before every call.
                event.setLocation(x, y);
                // Every delegate still receives the event after one has handled it; handled
                // becomes true once any returns true.
                if (!delegate.onTouchEvent(event) && !handled) {
                    continue;
                }
                handled = true;
            }

            return handled;
        }
    }
}
