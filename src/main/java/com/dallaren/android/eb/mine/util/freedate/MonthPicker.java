/*
 * A WheelPicker with no behaviour of its own; StringDatePicker fills it with months and refills
 * the day wheel on selection.
 */
package com.dallaren.android.eb.mine.util.freedate;

import android.content.Context;
import android.util.AttributeSet;

/** The month wheel of StringDatePicker. */
public class MonthPicker extends WheelPicker {
    public MonthPicker(Context context) {
        super(context);
    }

    public MonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
