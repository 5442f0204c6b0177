package com.dallaren.android.mediaplayer.video

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/**
 * Sizes displayView inside container for displayMode. Set the fields, then call apply().
 */
class DisplayModeHelper {
    var videoWidth = 0
    var videoHeight = 0
    var sampleAspectRatio = 0f
    var aspectRatio = 0f

    var container: FrameLayout? = null
    var displayView: View? = null
    var displayMode: DisplayMode = DisplayMode.DISPLAY_MODE_ASPECT_FIT

    /**
     * Runs on an animation frame so it reads the laid-out container size. displayView must have
     * FrameLayout.LayoutParams or the cast below throws.
     */
    private val layoutTask = Runnable {
        val container = container ?: return@Runnable
        var containerWidth = container.width
        var containerHeight = container.height
        val displayView = displayView ?: return@Runnable
        val currentMode = displayMode
        // an explicit aspect ratio wins; otherwise use the video size scaled by the sample aspect ratio
        val aspectRatio = if (this@DisplayModeHelper.aspectRatio > 0f) {
            this@DisplayModeHelper.aspectRatio
        } else {
            when {
                // Example: 1920x1080 gives 1.778; with sampleAspectRatio 1.333 it becomes 2.37.
                videoWidth > 0 && videoHeight > 0 -> videoWidth / videoHeight.toFloat()
                else -> -1f
            }.let {
                when {
                    it > 0f -> if (sampleAspectRatio > 0f) it * sampleAspectRatio else it
                    else -> -1f
                }
            }
        }
        // With no usable ratio, the current layout params are left untouched.
        if (aspectRatio < 0f) {
            return@Runnable
        }
        val rawAspectRatio = containerWidth.toFloat() / containerHeight

        when (currentMode) {
            DisplayMode.DISPLAY_MODE_DEFAULT -> {
                // use the container size, ignoring the aspect ratio
            }
            DisplayMode.DISPLAY_MODE_ASPECT_FILL_X -> {
                // keep width, adjust height to the aspect ratio
                containerHeight = (containerWidth / aspectRatio).toInt()
            }
            DisplayMode.DISPLAY_MODE_ASPECT_FILL_Y -> {
                // keep height, adjust width to the aspect ratio
                containerWidth = (containerHeight * aspectRatio).toInt()
            }
            DisplayMode.DISPLAY_MODE_ASPECT_FIT -> {
                // fit inside the container
                if (aspectRatio >= rawAspectRatio) {
                    // fill width, adjust height
                    containerHeight = (containerWidth / aspectRatio).toInt()
                } else {
                    // fill height, adjust width
                    containerWidth = (containerHeight * aspectRatio).toInt()
                }
            }
            DisplayMode.DISPLAY_MODE_ASPECT_FILL -> {
                // cover the whole container
                if (aspectRatio >= rawAspectRatio) {
                    // fill height, adjust width
                    containerWidth = (containerHeight * aspectRatio).toInt()
                } else {
                    // fill width, adjust height
                    containerHeight = (containerWidth / aspectRatio).toInt()
                }
            }
        }

        (displayView.layoutParams as FrameLayout.LayoutParams).also {
            // Params change and requestLayout runs only when something differs, so reposting the
            // task is cheap.
            if (it.height != containerHeight
                || it.width != containerWidth
                || it.gravity != Gravity.CENTER
            ) {
                it.gravity = Gravity.CENTER
                it.width = containerWidth
                it.height = containerHeight
                displayView.requestLayout()
            }
        }
    }

    fun apply() {
        val displayView = displayView ?: return
        // Removing first means several apply() calls in one frame run the task once.
        displayView.removeCallbacks(layoutTask)
        displayView.postOnAnimation(layoutTask)
    }
}
