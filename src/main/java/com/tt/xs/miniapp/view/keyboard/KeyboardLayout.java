package com.tt.xs.miniapp.view.keyboard;

import android.content.Context;

import com.tt.xs.miniapp.view.SizeDetectFrameLayout;

/**
 * The game's overlay frame; the soft keyboard counts as open while the frame is shorter than the
 * tallest it has been by more than a quarter.
 */
public class KeyboardLayout extends SizeDetectFrameLayout {
    private int tallest;

    public KeyboardLayout(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        tallest = Math.max(tallest, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public boolean isKeyboardActive() {
        return tallest > 0 && getHeight() < tallest * 3 / 4;
    }
}
