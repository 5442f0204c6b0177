/*
 * Watches the window's visible frame to tell when the soft keyboard opens or closes, and lets
 * subclasses react. A global layout listener compares the gap below the visible frame with the
 * root view height. On each change it calls onSoftKeyboardChanged and then records the new state
 * in keyboardShown. Touch dispatch closes the keyboard when a finger lifts at a spot ViewUtils
 * judges to be outside the input views. The default reaction slides an optional anchor view upward
 * while the keyboard is shown.
 */
package com.selrirex.android.standard.ui.base;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.dallaren.android.log.LogDelegator;
import com.dallaren.android.ui.ViewUtils;
import com.dallaren.android.ui.anim.Interpolators2;

import java.util.List;

public abstract class BaseInputActivity extends BaseActivity {
    /**
     * Last state reported to onSoftKeyboardChanged; it starts false, so a keyboard already open at
     * the first layout yields one call with true.
     */
    boolean keyboardShown;

    protected abstract List<View> getInputViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                // A gap of more than one third of the root height counts as a keyboard, so smaller
                // gaps such as a navigation bar do not. Example: root 1920 and r.bottom 1100 give
                // 820 > 640, so the keyboard counts as shown.
                boolean show = (keypadHeight > screenHeight / 3);
                if (show != keyboardShown) {
                    onSoftKeyboardChanged(show);
                    keyboardShown = show;
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getInputViews().size() > 0 && ViewUtils.shouldHideInput(getInputViews(), event)) {
                // The first input view is handed to closeKeyboard; the event still goes on to
                // super below either way.
                ViewUtils.closeKeyboard(getInputViews().get(0));
            }
        }
        return super.dispatchTouchEvent(event);
    }

    protected void onSoftKeyboardChanged(boolean show) {
        // With the default null anchor the method returns before animating or logging.
        if (getInputAnchorView() == null) {
            return;
        }
        View anchorView = getInputAnchorView();
        // Example: anchor top 500 and dp2px returning 60 give a distance of -440, so while shown
        // the anchor rises until its top sits 60 px below its parent's top.
        int distance = -(anchorView.getTop() - (int) ViewUtils.dp2px(this , 20.0F));
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(getInputAnchorView(), "translationY", new float[]{show ? 0 : distance, show ? distance : 0});
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(Interpolators2.DEFAULT);
        objectAnimator.start();

        if (show) {
            LogDelegator.INSTANCE.d("BaseInputActivity", "软键盘显示");
        } else {
            LogDelegator.INSTANCE.d("BaseInputActivity", "软键盘隐藏");
        }
    }

    protected View getInputAnchorView() {
        return null;
    }

    @Override
    public void onStop() {
        stopBase();
        // stopBase runs the superclass onStop first. Then, when the optimizer has a context on API
        // 21 or later, pending pre-draw listeners are dispatched by hand, and any throwable they
        // raise is swallowed.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    this.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public void stopBase() {
        super.onStop();
    }

}
