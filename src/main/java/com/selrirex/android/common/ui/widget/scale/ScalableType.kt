package com.selrirex.android.common.ui.widget.scale

/**
 * How a video is fitted into its view.
 */
enum class ScalableType {
    /** Fills the view keeping the video's aspect ratio; what sticks out is cut off. */
    CENTER_CROP
}
