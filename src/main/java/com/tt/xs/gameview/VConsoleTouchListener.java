/*
 * Lets the vConsole button be dragged inside the controller's content layout by rewriting its
 * right and bottom margins. A gesture that ends having moved under 5 pixels each way toggles the
 * debug console instead. Margins are committed only on release, so each new drag starts where the
 * last one stopped.
 */
package com.tt.xs.gameview;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

final class VConsoleTouchListener implements View.OnTouchListener {
    private int downX;
    private int downY;

    /**
     * Committed margins: each drag is offset from these, and they change only on ACTION_UP.
     */
    private int rightMargin;
    private int bottomMargin;

    final int initialRightMargin;
    final int initialBottomMargin;
    final int viewWidth;
    private FrameLayout.LayoutParams layoutParams;
    final GameViewController controller;

    VConsoleTouchListener(GameViewController controller, int initialRightMargin, int initialBottomMargin, int viewWidth) {
        this.controller = controller;
        this.initialRightMargin = initialRightMargin;
        this.initialBottomMargin = initialBottomMargin;
        this.viewWidth = viewWidth;
        this.rightMargin = this.initialRightMargin;
        this.bottomMargin = this.initialBottomMargin;
        // One LayoutParams is reused for every update, with the same width and bottom-end gravity
        // the controller gave the button.
        this.layoutParams = new FrameLayout.LayoutParams(this.viewWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch coordinates are relative to the view, which moves while dragging. Adding its left
        // and top turns them into parent coordinates, so the delta from the down point stays
        // steady.
        int x = (int) event.getX() + v.getLeft();
        int y = (int) event.getY() + v.getTop();

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE: {
                int moveX = x - downX;
                int moveY = y - downY;

                // Dragging right shrinks the right margin, and the result is clamped between 0 and
                // the container width minus the button width. For example, a margin of 30 and a
                // move of 50 to the right gives max(0, -20) = 0, so the button stops at the edge.
                layoutParams.rightMargin = Math.min(controller.contentLayout.getWidth() - v.getWidth(), Math.max(0, rightMargin - moveX));
                layoutParams.bottomMargin = Math.min(controller.contentLayout.getHeight() - v.getHeight(), Math.max(0, bottomMargin - moveY));

                controller.contentLayout.updateViewLayout(controller.mVConsoleBtn, layoutParams);
                if (MotionEvent.ACTION_UP == action) {
                    rightMargin = layoutParams.rightMargin;
                    bottomMargin = layoutParams.bottomMargin;

                    // Barely moved: treat the gesture as a tap.
                    if (Math.abs(moveX) < 5 && Math.abs(moveY) < 5) {
                        controller.getMiniAppContext().getDebugWebViewControl().toggleConsole();
                    }
                }
                break;
            }
        }

        // Consuming every event, including ACTION_DOWN, keeps the later move and up events coming
        // to this listener.
        return true;
    }
}
