package com.dallaren.android.ui.widget.guideview.model

/**
 * Shape of the view you want to highlight
 */
enum class Shape {
    OVAL,
    CIRCLE,
    RECTANGLE,
    ROUND_RECTANGLE,
}
