/*
 * Click listener for the tomorrow button. It passes the tap to the cover view's callback with code
 * 2 and the button. It then logs a button_click event for the tomorrow_award_remind popup with the
 * day count and button_name read_more. Finally it disables the button and calls clickOperation.
 */
package com.dallaren.android.eb.game.view

import android.view.View
import android.widget.Button
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.IGGLTrackerManager
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.game.track.GameReadingTracker
import org.json.JSONObject

internal class TomorrowButtonClickListener(private val button: Button, private val rewardsCoverView: RewardsCoverView): View.OnClickListener {
    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 3252).isSupported) {
            return
        }
        rewardsCoverView.clickCallback?.invoke(
            2,
            button
        )
        val dayOrder = rewardsCoverView.dayOrder
        // Logging happens only when the tracker's patch proxy does not report the call as handled
        // and a tracker manager exists. Either way, the button is still disabled and
        // clickOperation still runs.
        if (!PatchProxy.proxy(arrayOf<Any>(dayOrder), GameReadingTracker, GameReadingTracker.changeQuickRedirect, false, 3212).isSupported) {
            val trackerManager: IGGLTrackerManager? = getGGLTrackerManagerDelegator()
            if (trackerManager != null) {
                val params = JSONObject()
                params.put("page_name", "complete_read")
                params.put("popup_name", "tomorrow_award_remind")
                params.put("days", dayOrder)
                params.put("button_name", "read_more")
                // This mapping matches the card listener's, written the other way round:
                // "login_rec" becomes "fst_book_lead", and anything else goes through
                // normalizeHomeAction.
                params.put(
                    "enter_from",
                    if (GameReadingTracker.enterFrom == "login_rec") "fst_book_lead" else GameReadingTracker.normalizeHomeAction(GameReadingTracker.enterFrom)
                )
                trackerManager.onEvent("button_click", params)
            }
        }
        // The button is disabled before clickOperation, so a second tap produces no further click.
        button.isClickable = false
        rewardsCoverView.clickOperation()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
