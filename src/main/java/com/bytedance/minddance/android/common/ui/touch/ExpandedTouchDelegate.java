/*
 * Routes touches that land in a rectangle, given in the parent's coordinates, to one delegate view
 * and moves them onto the middle of that view. A down inside the bounds claims the gesture; later
 * moves and ups are forwarded while it is claimed, and once they leave the slop-enlarged bounds
 * they are relocated outside the view so it stops treating the touch as inside. The
 * mDelegateTargeted flag carries the claim between calls, so events must arrive in gesture order.
 */
package com.bytedance.minddance.android.common.ui.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class ExpandedTouchDelegate extends TouchDelegate {

    /**
     * Package-visible so TouchDelegateGroup can compare delegates by their target view.
     */
    View mDelegateView;
    private Rect mBounds;
    private boolean mDelegateTargeted;
    private int mSlop;
    private Rect mSlopBounds;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ExpandedTouchDelegate(Rect bounds, View delegateView) {
        super(bounds, delegateView);
        this.mBounds = bounds;
        this.mSlop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
        this.mSlopBounds = new Rect(bounds);
        // Negative insets grow the rectangle: with a touch slop of 8 px, bounds (100,100,200,150)
        // become (92,92,208,158).
        this.mSlopBounds.inset(-this.mSlop, -this.mSlop);
        this.mDelegateView = delegateView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 427);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            int x = (int) event.getX();
            int y = (int) event.getY();
            boolean sendToDelegate = false;
            boolean hit = true;
            // A down inside mBounds claims the gesture, up and move follow only while it is
            // claimed, and cancel releases the claim.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (this.mBounds.contains(x, y)) {
                        this.mDelegateTargeted = true;
                        sendToDelegate = true;
                        hit = true;
                    } else {
                        this.mDelegateTargeted = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    sendToDelegate = this.mDelegateTargeted;
                    if (sendToDelegate) {
                        hit = this.mSlopBounds.contains(x, y);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    sendToDelegate = this.mDelegateTargeted;
                    this.mDelegateTargeted = false;
                    break;
            }

            if (sendToDelegate) {
                View delegateView = this.mDelegateView;
                if (hit) {
                    // Hits are moved to the delegate's centre, e.g. (50,20) for a 100x40 view, so
                    // the delegate always sees them inside itself.
                    event.setLocation((float) (delegateView.getWidth() / 2), (float) (delegateView.getHeight() / 2));
                } else {
                    // Move the event outside the delegate so it is treated as leaving it
                    float outside = (float) (-(this.mSlop * 2));
                    // With a slop of 8 px the point becomes (-16,-16), twice the slop beyond the
                    // view's top-left corner.
                    event.setLocation(outside, outside);
                }

                // A hidden delegate never receives the event, and false is returned.
                if (delegateView.getVisibility() == View.VISIBLE) {
                    return delegateView.dispatchTouchEvent(event);
                }
            }

            // A down outside the bounds, or a later event with no claimed gesture, is reported
            // unhandled.
            return false;
        }
    }
}
