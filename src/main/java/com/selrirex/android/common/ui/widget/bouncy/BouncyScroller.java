package com.selrirex.android.common.ui.widget.bouncy;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * 回弹滚动效果
 */
public final class BouncyScroller extends SimpleSpringListener {
    private static final SpringConfig DEFAULT_CONFIG = new SpringConfig(1000.0D, 200.0D);
    private final Spring xSpring;
    private final Spring ySpring;
    private BouncyScroller.ScrollListener listener;

    public BouncyScroller(double tension, double friction, BouncyScroller.ScrollListener listener) {
        SpringSystem springSystem = SpringSystem.create();
        SpringConfig springConfig;
        // Only a negative tension or friction falls back to DEFAULT_CONFIG (1000, 200). Zero is
        // accepted as given.
        if (!(tension < 0.0D) && !(friction < 0.0D)) {
            springConfig = new SpringConfig(tension, friction);
        } else {
            springConfig = DEFAULT_CONFIG;
        }

        // Each axis gets its own object built from the same config, so x and y are tracked
        // independently.
        this.xSpring = springSystem.createSpring().setSpringConfig(springConfig);
        this.ySpring = springSystem.createSpring().setSpringConfig(springConfig);
        // This scroller is registered on both axes, so its callbacks run for either one.
        this.xSpring.addListener(this);
        this.ySpring.addListener(this);
        this.listener = listener;
    }

    public void jumpTo(int x, int y) {
        this.xSpring.setCurrentValue(x);
        this.ySpring.setCurrentValue(y);
        this.xSpring.setVelocity(0.0D);
        this.ySpring.setVelocity(0.0D);
    }

    public void stopScroll() {
        if (!this.xSpring.isAtRest()) {
            this.xSpring.setAtRest();
        }

        if (!this.ySpring.isAtRest()) {
            this.ySpring.setAtRest();
        }
    }

    public boolean isAtRest() {
        return this.xSpring.isAtRest() && this.ySpring.isAtRest();
    }

    public int getCurrX() {
        // Rounds to the nearest pixel, for example 12.5 gives 13 and 12.4 gives 12.
        return (int)Math.round(this.xSpring.getCurrentValue());
    }

    public int getCurrY() {
        return (int)Math.round(this.ySpring.getCurrentValue());
    }

    // Called when a spring moves; reports the current position.
    @Override
    public void onSpringUpdate(Spring spring) {
        BouncyScroller.ScrollListener listener = this.listener;
        if (listener != null) {
            listener.onScrolled(this.getCurrX(), this.getCurrY());
        }

    }

    // Called when a spring comes to rest; reports the end once both springs rest.
    @Override
    public void onSpringAtRest(Spring spring) {
        // onSpringAtRest runs once per axis, so the end is reported only after the last axis settles.
        if (this.listener != null && this.isAtRest()) {
            this.listener.onScrollFinished();
        }

    }

    public interface ScrollListener {
        void onScrolled(int x, int y);

        void onScrollFinished();
    }
}
