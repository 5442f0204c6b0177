/*
 * Smooth-scrolls a RecyclerView along a caller-set direction vector, returned for every target
 * position. Once the target view is found, it makes a final decelerating move that combines the
 * horizontal distance to show the view with a fixed vertical offset.
 */
package com.selrirex.android.common.ui.widget.bouncy;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class DecelerateSmoothScroller extends LinearSmoothScroller {

    // Never assigned here, so the horizontal snap preference is always used.
    private boolean useFixedSnapPreference;
    private int fixedSnapPreference;
    private float speedFactor = 1f;
    private int verticalOffset = 100;
    private PointF scrollVector = new PointF();

    public DecelerateSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        // The view-shift from calculateDxToMakeVisible is negated in action.update to become a
        // scroll amount.
        final int dx = calculateDxToMakeVisible(targetView, useFixedSnapPreference ? fixedSnapPreference : getHorizontalSnapPreference());
        int targetVelocity = verticalOffset;
        // With offset 100 and a positive vector y, dy is -100, so update scrolls +100 along the
        // vector's vertical direction.
        if(scrollVector.y > 0){
            targetVelocity = -targetVelocity;
        }
        final int dy = targetVelocity;
        // Straight-line length, for example dx 0 and dy 100 gives 100.
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = calculateTimeForDeceleration(distance);
        // A zero distance gives zero time, so no final move is queued.
        if (time > 0) {
            action.update(-dx, -dy, time, new DecelerateInterpolator(2));
        }
    }

    @Override
    public int calculateTimeForScrolling(int dx) {
        // For example, dx 300 with speedFactor 2 gives 150 ms.
        float proportion = (float) Math.abs(dx) / speedFactor;
        return (int) Math.ceil(proportion);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // The caller's PointF is returned as is, so later changes to it affect scrolling.
        return scrollVector;
    }

    public void setSpeedFactor(float speedFactor) {
        this.speedFactor = speedFactor;
    }

    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    public void setScrollVector(PointF scrollVector) {
        this.scrollVector = scrollVector;
    }
}
