/*
 * Shows a rewards cover view as a dialog and moves it through numbered stages with sound. The
 * stage counter goes up when the view asks for the next step or when the audio player finishes.
 * Each rise calls refreshStage to play that stage's clips. The view's end callback releases the
 * players and closes the dialog.
 */
package com.dallaren.android.eb.game.dialog

import androidx.fragment.app.FragmentActivity
import com.selrirex.android.common.ui.sound.RewardsCardAudioPlayer
import com.selrirex.android.common.ui.util.SampleSizeHolder
import com.dallaren.android.eb.R
import com.dallaren.android.eb.game.view.RewardsCoverView
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.widget.dialog.CommonDialog
import java.lang.ref.WeakReference

class RewardsDialog(
        ct: FragmentActivity,
        private val newComer: Boolean,
        internal val dayOrder: Int,
        private val rightDays: Int
) : CommonDialog(ct) {

    /**
     * This is 0 until show() sets it to 1. After that, clicks and audio finishes raise it.
     */
    private var stage = 0

    val coverView = RewardsCoverView(context)
    private val activityRef = WeakReference(ct)

    private val audioPlayer = RewardsCardAudioPlayer()

    init {
        setContentView(coverView)

        // Both players are released before dismiss, so their resources are freed when the sequence
        // ends.
        coverView.setOnEndCallback {
            audioPlayer.voiceTipsPlayer.release()
            coverView.release()
            dismiss()
        }
    }

    /** The listener hears each new stage, with whether the day is one of the animated preset days. */
    fun setOnStepChangeListener(listener: (stage: Int, anim: Boolean) -> Unit) {
        coverView.setOnStepChangeListener(StepChangeListener(this, listener))
    }

    override fun show() {
        coverView.setOperations(
            SampleSizeHolder.presetSizes.contains(dayOrder), 2, rightDays, dayOrder, newComer
        )
        // The pre-increment means the new stage is refreshed, not the old one.
        coverView.setClickToNext { refreshStage(++stage) }
        // Here stage is the view's own argument and shadows the field. Only a click at stage 0
        // plays a sound.
        coverView.setOnClickCallback { stage, _ ->
            if (stage == 0) {
                activityRef.get()?.let {
                    audioPlayer.play(it, -2)
                }
            }
        }

        audioPlayer.onFinish = {
            LogDelegator.d(TAG, "onFinish")
            stage++
            if (stage < 5) {
                coverView.scheduleNext()
            }
            refreshStage(stage)
        }

        // The field is set before the refresh so that later increments continue from 1.
        stage = 1
        refreshStage(1)

        coverView.show()
        super.show()
    }

    private fun refreshStage(stage: Int) {
        // Nothing plays once the activity has been collected.
        val ct = activityRef.get() ?: return

        when (stage) {
            1 -> {
                audioPlayer.play(ct, -1) {
                    audioPlayer.playWithDelayCompletion(ct, 0, if (newComer) R.raw.a5 else R.raw.am, 5000L)
                }
            }
            2 -> {
                audioPlayer.play(ct, 0, R.raw.au) {
                    audioPlayer.play(ct, 0, R.raw.ay) {
                        audioPlayer.playWithDelayCompletion(ct, dayOrder, null, 5000L)
                    }
                }
            }
            3 -> {
                audioPlayer.playWithDelayCompletion(ct, 0, R.raw.ay, 5000L)
            }
            4 -> {
                audioPlayer.play(ct, 0, R.raw.aw) {
                    // Day 14 ends on a different clip from every other day.
                    if (dayOrder == 14) {
                        audioPlayer.playWithDelayCompletion(ct, 0, R.raw.ax, 5000L)
                    } else {
                        audioPlayer.playWithDelayCompletion(ct, 0, R.raw.b6, 5000L)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "RewardsDialog"
    }
}
