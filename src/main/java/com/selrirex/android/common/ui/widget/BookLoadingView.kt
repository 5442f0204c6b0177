/*
 * Full-screen loading overlay that plays a video through the inflated AssetsVideoView, plays an
 * optional voice clip, and shows load progress as a bar and percentage text. Callers drive it
 * through the host's lifecycle: setVideoURI starts playback, onPause and onResume forward to both
 * players, and release frees both. A buffering listener can be attached around playback to report
 * one specific buffering value through a caller-supplied callback.
 */
package com.selrirex.android.common.ui.widget

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.selrirex.android.common.ui.sound.VoiceTipsPlayer
import com.selrirex.android.common.ui.video.AssetsVideoView
import com.dallaren.android.eb.R
import com.dallaren.android.mediaplayer.video.PlaybackCallbacksAdapter

class BookLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        const val TAG = "BookLoadingView"
    }

    /**
     * This defaults to a no-op, so buffering updates before setPlayChangedCallback trigger
     * nothing.
     */
    private var playChangedCallback: () -> Unit = {}

    private var pausePlayerEventListener =
        object : PlaybackCallbacksAdapter() {
            override fun onBufferingUpdate(percent: Int) {
                // The callback fires only when the reported percent is exactly 1, not on any other
                // update.
                if (percent == 1) {
                    playChangedCallback()
                }
            }
        }

    init {
        inflate(context, R.layout.cv, this)
    }

    private val mVoiceTipsPlayer = VoiceTipsPlayer()


    fun setVideoURI(psarPath: String, loadingType: Int) {
        findViewById<AssetsVideoView>(R.id.tq).initData(psarPath).play()
        // Types 1–4 each pick one raw clip. Any other value plays the video with no voice. The
        // context must be a FragmentActivity for these types, or the cast throws.
        if (loadingType == 1) {
            mVoiceTipsPlayer.play(
                context as FragmentActivity,
                R.raw.ac,
                1.0f,
                false
            )
        } else if (loadingType == 2) {
            mVoiceTipsPlayer.play(
                context as FragmentActivity,
                R.raw.ad,
                1.0f,
                false
            )
        } else if (loadingType == 3) {
            mVoiceTipsPlayer.play(
                context as FragmentActivity,
                R.raw.ae,
                1.0f,
                false
            )
        } else if (loadingType == 4) {
            mVoiceTipsPlayer.play(
                context as FragmentActivity,
                R.raw.af,
                1.0f,
                false
            )
        }
    }

    fun setPlayChangedCallback(callback: () -> Unit) {
        playChangedCallback = callback
    }

    fun setOnVideoCompleteListener(listener: MediaPlayer.OnCompletionListener) {
        // The listener receives null in place of a MediaPlayer, so it must not use its argument.
        findViewById<AssetsVideoView>(R.id.tq).setEndListener {
            listener.onCompletion(null)
        }
    }

    fun onPause() {
        findViewById<AssetsVideoView>(R.id.tq).onPause()
        mVoiceTipsPlayer.pause()
    }

    fun onResume() {
        findViewById<AssetsVideoView>(R.id.tq).onResume()
        mVoiceTipsPlayer.resume()
    }

    fun setProgress(progress: Int) {
        findViewById<ProgressBar>(R.id.yg).progress = progress
        // The safe call skips the text if the layout lacks that view; the bar is still updated.
        findViewById<TextView>(R.id.aa7)?.text = "加载中 $progress%"

    }

    fun setProgressVisibility(visibility: Int) {
        findViewById<LinearLayout>(R.id.tt).visibility = visibility
    }

    fun registerPauseBeforePlay() {
        findViewById<AssetsVideoView>(R.id.tq).addPlayerEventListener(pausePlayerEventListener)
    }

    fun removePauseBeforePlay() {
        findViewById<AssetsVideoView>(R.id.tq).removePlayerEventListener(pausePlayerEventListener)
    }

    /**
     * Returning true consumes every touch, so views beneath the overlay get none while it is
     * shown.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        return true
    }

    fun release() {
        mVoiceTipsPlayer.release()
        findViewById<AssetsVideoView>(R.id.tq).release()
    }
}
