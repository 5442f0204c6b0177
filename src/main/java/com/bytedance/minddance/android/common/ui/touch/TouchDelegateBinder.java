/*
 * Enlarges the touchable area of a child view by attaching an ExpandedTouchDelegate to one of its
 * ancestors. getInstance hands out one shared static binder whose two views are overwritten on
 * each call, and setMargins consumes them and clears both fields, so each getInstance must be
 * followed by its own setMargins. The work is deferred to a MarginPreDrawListener registered on
 * the ancestor's view tree, which before the next draw measures the child's offset inside the
 * ancestor, builds the enlarged rectangle and adds the delegate to the ancestor's
 * TouchDelegateGroup.
 */
package com.bytedance.minddance.android.common.ui.touch;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.m;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class TouchDelegateBinder {

    private View mDelegateView;
    private View anchorView;
    /**
     * All callers share this object, so a binder reference obtained earlier is retargeted by each
     * later getInstance call.
     */
    private static TouchDelegateBinder instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static TouchDelegateBinder getInstance(View delegateView, View anchor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{delegateView, anchor}, null, changeQuickRedirect, true, 441);
        if (result.isSupported) {
            return (TouchDelegateBinder) result.result;
        } else {
            if (instance == null) {
                instance = new TouchDelegateBinder(delegateView, anchor);
            } else {
                instance.mDelegateView = delegateView;
                instance.anchorView = anchor;
            }

            return instance;
        }
    }

    private TouchDelegateBinder(View delegateView, View anchor) {
        this.mDelegateView = delegateView;
        this.anchorView = anchor;
    }

    /**
     * Walks up the parent chain, returning true as soon as a parent is ancestor and false once a
     * parent is not a View, including null for a detached view. view must be non-null, and view
     * itself is never compared, so isDescendant(v, v) is false.
     */
    private boolean isDescendant(View view, View ancestor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, ancestor}, this, changeQuickRedirect, false, 442);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            do {
                ViewParent parent = view.getParent();
                if (parent == ancestor) {
                    return true;
                }

                if (!(parent instanceof View)) {
                    return false;
                }

                view = (View) parent;
            } while (true);
        }
    }

    public void setAllMargins(float margin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(margin)}, this, changeQuickRedirect, false, 436);
        if (result.isSupported) {
            return;
        } else {
            // Equal margins on all sides, e.g. setAllMargins(10) expands the child by 10 dp each
            // way.
            this.setMargins(margin, margin, margin, margin);
        }
    }

    // Margins are given in dp and converted to pixels
    public void setMargins(float left, float top, float right, float bottom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(left), new Float(top), new Float(right), new Float(bottom)}, this, changeQuickRedirect, false, 440);
        if (result.isSupported) {
            return;
        } else {
            View delegateView = this.mDelegateView;
            // Nothing is registered unless both views are set and the child sits somewhere under
            // the anchor; the fields are cleared below either way.
            if (delegateView != null && this.anchorView != null && this.isDescendant(delegateView, this.anchorView)) {
                Context context = this.mDelegateView.getContext();
                int leftPx = (int) m.e(context, left);
                int topPx = (int) m.e(context, top);
                int rightPx = (int) m.e(context, right);
                int bottomPx = (int) m.e(context, bottom);
                MarginPreDrawListener listener = new MarginPreDrawListener(this.mDelegateView, this.anchorView, leftPx, topPx, rightPx, bottomPx);
                // Registration waits for the pre-draw pass, when the child has been laid out and
                // its position and size are available.
                this.anchorView.getViewTreeObserver().addOnPreDrawListener(listener);
            }
            // With both fields cleared, a second setMargins without a new getInstance does
            // nothing.
            this.anchorView = null;
            this.mDelegateView = null;
        }
    }

    /**
     * One-shot listener that keeps the child, the ancestor and the pixel margins until the first
     * pre-draw pass.
     */
    public final class MarginPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        private View ancestorView;
        private int bottomMargin;
        private View childView;
        private int leftMargin;

        private int rightMargin;
        private int topMargin;
        public static ChangeQuickRedirect changeQuickRedirect;

        public MarginPreDrawListener(View child, View ancestor, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
            this.childView = child;
            this.ancestorView = ancestor;
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
            this.rightMargin = rightMargin;
            this.bottomMargin = bottomMargin;
        }

        @Override
        public boolean onPreDraw() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 433);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else if (this.ancestorView == null) {
                return true;
            } else {
                // Removed first so the delegate is installed once rather than before every frame.
                this.ancestorView.getViewTreeObserver().removeOnPreDrawListener(this);
                View child = this.childView;
                View ancestor = this.ancestorView;
                int[] position;
                View view;
                if (child != null && ancestor != null) {
                    // Position of the child relative to the ancestor, accounting for scrolling
                    float[] offset = new float[]{0.0F, 0.0F};
                    offset[0] += (float) child.getLeft();
                    offset[1] += (float) child.getTop();
                    ViewParent parent = child.getParent();
                    boolean found = false;

                    do {
                        if (!(parent instanceof View)) {
                            break;
                        }

                        view = (View) parent;
                        if (parent == ancestor) {
                            found = true;
                            break;
                        }

                        offset[0] -= (float) view.getScrollX();
                        offset[1] -= (float) view.getScrollY();
                        offset[0] += (float) view.getLeft();
                        offset[1] += (float) view.getTop();
                        parent = view.getParent();
                    } while (true);

                    if (found) {
                        // Adding 0.5 before the cast rounds non-negative offsets to the nearest
                        // pixel, e.g. 14.6 becomes 15.
                        position = new int[]{(int) (offset[0] + 0.5F), (int) (offset[1] + 0.5F)};
                    } else {
                        Logger.alertErrorInfo("ancestorView:" + ancestor + " is not the ancestor of child : " + child);
                        position = null;
                    }
                } else {
                    Logger.alertErrorInfo("invalid params: child:" + child + ",ancestor:" + ancestor);
                    position = null;
                }
                if (position == null) {
                    // Returning true lets the frame draw; only the delegate install is skipped.
                    return true;
                } else {
                    Rect bounds = new Rect();
                    // With position (15,10), a 40x40 child and 12 px margins on each side the
                    // bounds are (3,-2,67,62).
                    bounds.left = position[0] - this.leftMargin;
                    bounds.top = position[1] - this.topMargin;
                    bounds.right = position[0] + this.childView.getWidth() + this.rightMargin;
                    bounds.bottom = position[1] + this.childView.getHeight() + this.bottomMargin;
                    view = this.childView;
                    ExpandedTouchDelegate delegate = new ExpandedTouchDelegate(bounds, view);
                    // An existing group is extended; any other kind of touch delegate already on
                    // the ancestor is replaced by a new group holding only this one.
                    if (this.ancestorView.getTouchDelegate() instanceof TouchDelegateGroup) {
                        ((TouchDelegateGroup) this.ancestorView.getTouchDelegate()).addDelegate(delegate);
                    } else {
                        TouchDelegateGroup group = new TouchDelegateGroup(this.ancestorView);
                        group.addDelegate(delegate);
                        this.ancestorView.setTouchDelegate(group);
                    }
                    this.ancestorView = null;
                    this.childView = null;
                    return true;
                }
            }
        }
    }
}
