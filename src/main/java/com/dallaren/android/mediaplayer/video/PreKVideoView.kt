/*
 * A FrameLayout that holds a non-opaque TextureView and sizes it through a DisplayModeHelper. Each
 * setter and onSizeChanged stores its value in the helper and then calls apply. apply cancels any
 * pending pass and posts one layout pass on the next animation frame, so several changes in a row
 * lead to a single re-fit.
 */
package com.dallaren.android.mediaplayer.video

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.TextureView
import android.widget.FrameLayout

open class PreKVideoView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attributeSet, defStyle) {
    val textureView: TextureView = TextureView(context).apply {
        isOpaque = false
    }
    private val displayModeHelper = DisplayModeHelper()
    init {
        addView(textureView, 0, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        ))
        // This first apply returns at once because displayView is still null; only the second
        // call, made after the texture view is assigned, posts a layout pass.
        displayModeHelper.container = this
        displayModeHelper.apply()

        displayModeHelper.displayView = textureView
        displayModeHelper.apply()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        displayModeHelper.apply()
    }

    /**
     * @param   mode Display mode
     *
     */
    fun setDisplayMode(mode: DisplayMode) {
        displayModeHelper.displayMode = mode
        displayModeHelper.apply()
    }

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        displayModeHelper.videoWidth = videoWidth
        displayModeHelper.videoHeight = videoHeight
        displayModeHelper.apply()
    }

    fun setSampleAspectRatio(sar: Float) {
        displayModeHelper.sampleAspectRatio = sar
        displayModeHelper.apply()
    }

    fun getDisplayMode() = displayModeHelper.displayMode
}
