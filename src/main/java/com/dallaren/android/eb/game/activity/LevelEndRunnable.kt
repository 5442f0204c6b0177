package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.biz.Counter
import com.selrirex.android.common.ui.widget.OpenVipBigView
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.webview.api.openUrl
import com.dallaren.android.eb.R
import com.dallaren.android.eb.config.api.TccConfigAdiDelegate
import com.dallaren.android.eb.game.state2.GameLoadTimer
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.eb.game.view.EventInterceptView
import com.dallaren.android.log.LogDelegator
import org.json.JSONObject

internal class LevelEndRunnable(private val activity: GameActivity, private val targetLevel: Int, private val level: Int, private val isManual: Int) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                2846
            ).isSupported
        ) return
        // The intercept shows only when level end is allowed and the target is level 2 of module
        // type 1 or level 3 of module type 3. Every other case carries on to the next segment.
        if (!activity.isLevelEndAllowed() || (targetLevel != 2 || activity.getModuleInfo().moduleType != 1) && (targetLevel != 3 || activity.getModuleInfo().moduleType != 3)) {
            LogDelegator.d("EbGameActivity", "levelEnd level=$level, targetLevel=$targetLevel, isManual=$isManual")
            if (activity.shouldStopSpeak()) {
                activity.speakControlView?.onPageChanged()
            }
            GameLoadTimer.startSegment()
            GameLoadTimer.errorCount = targetLevel
        } else {
            // Any earlier popup is dismissed and dropped before the VIP view is laid over the game
            // view.
            activity.popupWindow?.dismiss()
            activity.popupWindow = null
            activity.openVipBigView = OpenVipBigView(activity)
            // The first callback closes the game and reports "close". The second opens the sale
            // page if one is configured and reports "pay_member", and the game stays paused.
            activity.openVipBigView?.renderView(activity.findViewById<EventInterceptView>(R.id.eb_game_view),
                {
                    activity.finish()
                    GameReadingTracker.reportInterceptPopup(targetLevel, activity.getModuleInfo().vipPermit, if (activity.getUserState().isTempFree) 1 else 0, "close")
                    GameLoadTimer.reportStep("book_intercept", 2)
                }, {
                    TccConfigAdiDelegate.getSaleUrlByLocation(4)?.let { saleUrl -> activity.openUrl(saleUrl, false) }
                    GameReadingTracker.reportInterceptPopup(targetLevel, activity.getModuleInfo().vipPermit, if (activity.getUserState().isTempFree) 1 else 0, "pay_member")
                })
            activity.gameController.onPause()
            if (!PatchProxy.proxy(
                    arrayOf<Any>(targetLevel),
                    GameReadingTracker,
                    GameReadingTracker.changeQuickRedirect,
                    false,
                    3186
                ).isSupported
            ) {
                val trackerManager = getGGLTrackerManagerDelegator()
                if (trackerManager != null) {
                    val params = JSONObject(GameReadingTracker.commonParams)
                    params.put("page_name", "book_reading_detail")
                    params.put("popup_name", "book_intercept_popup")
                    params.put("intercept_book_num", targetLevel)
                    // The post-increment means this popup reports the count as it was before the
                    // increment, and the next popup sees one more. For example, 0 is reported here
                    // and 1 next time.
                    params.put("intercept_step_cnt", GameReadingTracker.interceptStepCount++)
                    params.put("intercept_total_cnt", Counter.getInterceptTotalCount())
                    trackerManager.onEvent("popup_show", params)
                }
            }
        }
    }
}
