/*
 * Caps the size a LinearLayout is measured at, using pixel maximums read from two styled
 * attributes. A maximum of zero means no cap; this is also the case on the code-only constructor,
 * which leaves both at zero.
 */
package com.ss.android.update;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dallaren.android.eb.R;

public class MaxSizeLinearLayout extends LinearLayout {
    private int mMaxWidth;
    private int mMaxHeight;

    public MaxSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.tg, R.attr.tk}, 0, 0);
        // The second attribute in the array supplies the maximum width and the first the maximum
        // height; both default to 0.
        mMaxWidth = typedArray.getDimensionPixelSize(1, 0);
        mMaxHeight = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    public MaxSizeLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Only shrinks, and keeps the parent's mode: a 300-pixel cap turns an offered 500 into
        // 300, while an offered 200 stays as is.
        if (mMaxWidth > 0 && mMaxWidth < widthSize) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMaxWidth, View.MeasureSpec.getMode(widthMeasureSpec));
        }
        if (mMaxHeight > 0 && mMaxHeight < heightSize) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.getMode
                    (heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
