/*
 * Adds one fade-out step to a caller's animation sequence. When that fade ends, its end callback
 * reports a popup-show event, swaps which of two containers is visible, posts staggered reward
 * reveals through the view's handler, and builds a second sequence that fades in two text views
 * and a button. Every posted runnable holds the same IntRef step count, so each one sees the same
 * final value.
 */
package com.dallaren.android.eb.game.view

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.widget.RewardShowView
import com.selrirex.android.monitor.api.tracker.IGGLTrackerManager
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.R
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.ui.anim.SequenceBuilder
import com.dallaren.android.ui.anim.createSequence
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class StageFourAnimationAction(private val view: RewardsCoverView) :
    (SequenceBuilder) -> Unit {
    /**
     * If the patch proxy reports the call as supported, the method returns early and adds nothing
     * to rootSequence. Each nested block below follows the same rule with its own id.
     */
    override fun invoke(rootSequence: SequenceBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(rootSequence), this, changeQuickRedirect, false, 3291).isSupported) {
            return
        }
        rootSequence.animate {
            if (PatchProxy.proxy(arrayOf<Any>(this), this@StageFourAnimationAction, changeQuickRedirect, false, 3290).isSupported) {
                return@animate
            }
            targets = listOf(
                view.findViewById<RewardShowView>(R.id.d3),
                view.findViewById<ImageView>(R.id.r9)
            )
            // Both targets go from fully opaque to invisible over 200 ms at a constant rate.
            alpha(1f, 0f)
            interpolator = LinearInterpolator()
            duration = 200
            onEnd = onEnd@{
                if (PatchProxy.proxy(arrayOf<Any>(), this@StageFourAnimationAction, changeQuickRedirect, false, 3289).isSupported) {
                    return@onEnd
                }
                // Report that the tomorrow-reward reminder popup is shown
                val dayOrder = view.dayOrder
                // The event is sent only when the tracker proxy does not take the call and a
                // tracker manager is available. In any other case, reporting is skipped and the
                // rest of the callback still runs.
                if (!PatchProxy.proxy(arrayOf<Any>(dayOrder), GameReadingTracker, GameReadingTracker.changeQuickRedirect, false, 3199).isSupported) {
                    val trackerManager: IGGLTrackerManager? = getGGLTrackerManagerDelegator()
                    if (trackerManager != null) {
                        val params = JSONObject()
                        params.put("page_name", "complete_read")
                        params.put("popup_name", "tomorrow_award_remind")
                        params.put("days", dayOrder)
                        // An entry source of "login_rec" is reported as "fst_book_lead". Any other
                        // source goes through normalizeHomeAction first.
                        params.put(
                            "enter_from",
                            if (GameReadingTracker.enterFrom == "login_rec") "fst_book_lead"
                            else GameReadingTracker.normalizeHomeAction(GameReadingTracker.enterFrom)
                        )
                        trackerManager.onEvent("popup_show", params)
                    }
                }
                // The container swap happens before the reward runnables are posted, so their
                // reveals land in the container that is now visible.
                view.findViewById<ConstraintLayout>(R.id.g3).visibility = View.GONE
                view.findViewById<ConstraintLayout>(R.id.ga).visibility = View.VISIBLE
                var index = 0
                // The step count starts at 3 and loses one for no VIP days and one for day 14. For
                // example, 0 VIP days on day 14 gives 1 step, and VIP days on any other day keep
                // 3.
                val maxIndex = Ref.IntRef()
                maxIndex.element = 3
                if (view.currentVipDays < 1) {
                    maxIndex.element--
                }
                if (view.dayOrder == 14) {
                    maxIndex.element--
                }
                // Show the rewards one after another, 100 ms apart
                while (++index <= maxIndex.element) {
                    view.wHandler.postDelayed(
                        AddRewardRunnable(index, maxIndex, view),
                        index * 100L
                    )
                }
                // This sequence is created inside the end callback rather than added to
                // rootSequence. It is therefore built only after the fade-out above has finished.
                createSequence {
                    if (PatchProxy.proxy(arrayOf<Any>(this), this@StageFourAnimationAction, changeQuickRedirect, false, 3288).isSupported) {
                        return@createSequence
                    }
                    animate {
                        if (PatchProxy.proxy(arrayOf<Any>(this), this@StageFourAnimationAction, changeQuickRedirect, false, 3287).isSupported) {
                            return@animate
                        }
                        targets = listOf(
                            view.findViewById<TextView>(R.id.a9y),
                            view.findViewById<TextView>(R.id.a9x),
                            view.findViewById<Button>(R.id.e4)
                        )
                        alpha(0f, 1f)
                        interpolator = LinearInterpolator()
                        duration = 200
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
