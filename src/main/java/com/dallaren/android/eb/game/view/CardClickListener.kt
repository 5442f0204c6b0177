/*
 * Click listener for the reward card container. It passes the tap to the cover view's callback
 * with code 3. It then logs a popup_click event whose popup_name depends on the cover view's
 * stage. Finally it makes the container unclickable and calls clickOperation. Stage 2 logs
 * ip_card_award with no day count, and any other stage logs read_right_card with the cover view's
 * dayOrder.
 */
package com.dallaren.android.eb.game.view

import android.view.View
import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.IGGLTrackerManager
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.game.track.GameReadingTracker
import org.json.JSONObject

internal class CardClickListener(
    private val container: ViewGroup,
    private val rewardsCoverView: RewardsCoverView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 3251).isSupported) return
        rewardsCoverView.clickCallback?.invoke(
            3,
            container
        )
        // Only the exact value 2 takes this branch, and every other stage falls through to the
        // read_right_card event.
        if (rewardsCoverView.stage == 2) {
            // The event is built only when the tracker's patch proxy does not report the call as
            // handled and a tracker manager exists. Otherwise nothing is logged, but the click
            // still goes on to the steps below.
            if (!PatchProxy.proxy(arrayOf<Any>(), GameReadingTracker, GameReadingTracker.changeQuickRedirect, false, 3192).isSupported) {
                val trackerManager: IGGLTrackerManager? = getGGLTrackerManagerDelegator()
                if (trackerManager != null) {
                    val params = JSONObject()
                    params.put("page_name", "complete_read")
                    params.put("popup_name", "ip_card_award")
                    // enterFrom "login_rec" is logged as "fst_book_lead", and every other value
                    // goes through normalizeHomeAction first.
                    params.put(
                        "enter_from",
                        if (GameReadingTracker.enterFrom != "login_rec") GameReadingTracker.normalizeHomeAction(GameReadingTracker.enterFrom) else "fst_book_lead"
                    )
                    trackerManager.onEvent("popup_click", params)
                }
            }
        } else {
            // dayOrder is read once, handed to the tracker's proxy check and logged as days.
            val dayOrder = rewardsCoverView.dayOrder
            if (!PatchProxy.proxy(arrayOf<Any>(dayOrder), GameReadingTracker, GameReadingTracker.changeQuickRedirect, false, 3190).isSupported) {
                val trackerManager: IGGLTrackerManager? = getGGLTrackerManagerDelegator()
                if (trackerManager != null) {
                    val params = JSONObject()
                    params.put("page_name", "complete_read")
                    params.put("popup_name", "read_right_card")
                    params.put("days", dayOrder)
                    params.put(
                        "enter_from",
                        if (GameReadingTracker.enterFrom != "login_rec") GameReadingTracker.normalizeHomeAction(GameReadingTracker.enterFrom) else "fst_book_lead"
                    )
                    trackerManager.onEvent("popup_click", params)
                }
            }
        }
        // The container is disabled before clickOperation, so it produces no further clicks, and
        // nothing here turns clicks back on.
        container.isClickable = false
        rewardsCoverView.clickOperation()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
