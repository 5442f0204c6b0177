/*
 * A WheelPicker with no behaviour of its own; StringDatePicker fills it with years and refills the
 * month wheel on selection.
 */
package com.dallaren.android.eb.mine.util.freedate;

import android.content.Context;
import android.util.AttributeSet;

/** The year wheel of StringDatePicker. */
public class YearPicker extends WheelPicker {
    public YearPicker(Context context) {
        super(context);
    }

    public YearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
