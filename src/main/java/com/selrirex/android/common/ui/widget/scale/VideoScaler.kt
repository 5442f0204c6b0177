package com.selrirex.android.common.ui.widget.scale

import android.graphics.Matrix

/**
 * The transform of a TextureView (which stretches the video over the whole view) that shows the
 * video with the given scaling instead.
 */
class VideoScaler(private val viewSize: ViewSize, private val videoSize: ViewSize) {

    fun getScaleMatrix(type: ScalableType): Matrix? {
        if (viewSize.width <= 0 || viewSize.height <= 0 || videoSize.width <= 0 || videoSize.height <= 0) {
            return null
        }
        val viewWidth = viewSize.width.toFloat()
        val viewHeight = viewSize.height.toFloat()
        return when (type) {
            ScalableType.CENTER_CROP -> {
                val scale = maxOf(viewWidth / videoSize.width, viewHeight / videoSize.height)
                Matrix().apply {
                    setScale(videoSize.width * scale / viewWidth, videoSize.height * scale / viewHeight, viewWidth / 2, viewHeight / 2)
                }
            }
        }
    }
}
