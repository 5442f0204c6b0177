/*
 * Square FrameLayout: its height is always forced to equal whatever width it is measured at.
 */
package com.tt.xs.miniapp.chooser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 正方布局
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against the original height spec here; only this view's own height
        // is replaced afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //高度和宽度一样
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
