package com.selrirex.android.common.ui.widget.bouncy;

import com.facebook.rebound.d;
import com.facebook.rebound.e;
import com.facebook.rebound.f;
import com.facebook.rebound.j;

/**
 * 回弹滚动效果
 */
public final class BouncyScroller extends d{
    private static final f DEFAULT_CONFIG = new f(1000.0D, 200.0D);
    private final e xSpring;
    private final e ySpring;
    private BouncyScroller.ScrollListener listener;

    public BouncyScroller(double tension, double friction, BouncyScroller.ScrollListener listener) {
        j springSystem = j.Zz();
        f springConfig;
        // Only a negative tension or friction falls back to DEFAULT_CONFIG (1000, 200). Zero is
        // accepted as given.
        if (!(tension < 0.0D) && !(friction < 0.0D)) {
            springConfig = new f(tension, friction);
        } else {
            springConfig = DEFAULT_CONFIG;
        }

        // Each axis gets its own object built from the same config, so x and y are tracked
        // independently.
        this.xSpring = springSystem.Zr().a(springConfig);
        this.ySpring = springSystem.Zr().a(springConfig);
        // This scroller is registered on both axes, so a and b run for either one.
        this.xSpring.a(this);
        this.ySpring.a(this);
        this.listener = listener;
    }

    public void jumpTo(int x, int y) {
        this.xSpring.l(x);
        this.ySpring.l(y);
        this.xSpring.m(0.0D);
        this.ySpring.m(0.0D);
    }

    public void stopScroll() {
        if (!this.xSpring.Qh()) {
            this.xSpring.Zx();
        }

        if (!this.ySpring.Qh()) {
            this.ySpring.Zx();
        }
    }

    public boolean isAtRest() {
        return this.xSpring.Qh() && this.ySpring.Qh();
    }

    public int getCurrX() {
        // Rounds to the nearest pixel, for example 12.5 gives 13 and 12.4 gives 12.
        return (int)Math.round(this.xSpring.Zs());
    }

    public int getCurrY() {
        return (int)Math.round(this.ySpring.Zs());
    }

    // Called when a spring moves; reports the current position.
    @Override
    public void a(e spring) {
        BouncyScroller.ScrollListener listener = this.listener;
        if (listener != null) {
            listener.onScrolled(this.getCurrX(), this.getCurrY());
        }

    }

    // Called when a spring comes to rest; reports the end once both springs rest.
    @Override
    public void b(e spring) {
        // b runs once per axis, so the end is reported only after the last axis settles.
        if (this.listener != null && this.isAtRest()) {
            this.listener.onScrollFinished();
        }

    }

    public interface ScrollListener {
        void onScrolled(int x, int y);

        void onScrollFinished();
    }
}
