/*
 * Names nine anchor points, one per pairing of horizontal and vertical position.
 */
package com.selrirex.android.common.ui.widget.scale;

public enum PivotPoint {

    /**
     * Grouped by horizontal side first, so reordering changes each constant's ordinal().
     */
    LEFT_TOP,
    LEFT_CENTER,
    LEFT_BOTTOM,
    CENTER_TOP,
    CENTER,
    CENTER_BOTTOM,
    RIGHT_TOP,
    RIGHT_CENTER,
    RIGHT_BOTTOM,

}
