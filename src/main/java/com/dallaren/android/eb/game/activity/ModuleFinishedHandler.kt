package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.R
import com.dallaren.android.eb.followread.ModuleControllerDelegate
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

class ModuleFinishedHandler(
    private val activity: GameActivity
) : Function3<Int, Pb_Service.FollowModuleSummary?, Long, Unit> {
    companion object {
        @JvmStatic var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Type 2 handles a finished module and type 3 reports a load error. Other types do nothing.
     */
    override fun invoke(type: Int, summary: Pb_Service.FollowModuleSummary?, time: Long) {
        if (PatchProxy.proxy(arrayOf(type, summary, time), this, changeQuickRedirect, false, 2926).isSupported) return
        when(type) {
            2 -> {
                activity.moduleController.markModuleStarted(activity.currentModule.id)
                activity.speakControlView?.stopAudio()
                activity.moduleController.reportModuleEnter(activity.currentModule.moduleType, activity.currentCourse.id, activity.enterParams.enterScene, activity.enterParams.enterObjId, true)
                // Status bookkeeping and tracking run only when neither patch hook reports itself
                // supported.
                if (!PatchProxy.proxy(arrayOf<Any?>(activity, summary), null, GameActivity.changeQuickRedirect, true, 3028).isSupported
                    && !PatchProxy.proxy(arrayOf<Any?>(summary), activity, GameActivity.changeQuickRedirect, false, 3019).isSupported) {
                    //模块此前未完成时 lifetime_first 为 1
                    val lifetimeFirst = if (activity.moduleInfo.status != 3) 1 else 0
                    // lifetimeFirst must be read before status is overwritten with 3; reading it
                    // afterwards would always give 0.
                    activity.moduleInfo.status = 3
                    // book_readed is sent only for a non-null summary with courseStudied set. A
                    // null summary still marks the module done.
                    if (summary != null && summary.courseStudied) {
                        if (!PatchProxy.proxy(arrayOf<Any?>(lifetimeFirst.toByte()), GameReadingTracker, GameReadingTracker.changeQuickRedirect, false, 3221).isSupported) {
                            val trackerManager = getGGLTrackerManagerDelegator()
                            if (trackerManager != null) {
                                val params = JSONObject(GameReadingTracker.commonParams)
                                params.put("lifetime_first", lifetimeFirst)
                                params.put("step_status", 3)
                                trackerManager.onEvent("book_readed", params)
                            }
                        }
                    }
                    // Only studyStatus 2 moves to 4; any other value is kept.
                    if (activity.picBookInfo.studyStatus == 2) {
                        activity.picBookInfo.studyStatus = 4
                    }
                }
                // While currentStage is within 1..14, this pauses the settle timer and disables
                // page clicks. Outside that range it does nothing.
                val onSettlePageStart = {
                    if (!PatchProxy.proxy(arrayOf<Any>(), this, null, false, 2924).isSupported) {
                        //结算期间禁用事件拦截 view 点击
                        if (activity.currentStage in 1..14) {
                            //结算期间暂停倒计时
                            activity.settleView?.timerPause()
                            //禁用页面点击事件
                            if (activity.eventInterceptView == null) {
                                // The intercept view is looked up once and then reused from the
                                // activity field.
                                activity.eventInterceptView = activity.findViewById(R.id.h1)
                            }
                            activity.eventInterceptView?.setEventEnable(false)
                        }
                    }
                }
                val onShowNextModule = {
                    if (!PatchProxy.proxy(arrayOf<Any>(), this, null, false, 2925).isSupported) {
                        // Auto-finish is scheduled with a delay of 10, while stage completion uses
                        // 0.
                        activity.scheduleAutoFinish(10L)
                    }
                }
                if (!PatchProxy.proxy(arrayOf<Any?>(activity, summary, onSettlePageStart, onShowNextModule), null, GameActivity.changeQuickRedirect, true, 2934).isSupported) {
                    activity.showSettlePage(summary, onSettlePageStart, onShowNextModule)
                }
                // Runs even when a patch replaced showSettlePage.
                ModuleControllerDelegate.moduleFinished(activity.currentCourse.id)
            }
            3 -> {
                activity.onLoadError()
            }
        }
    }
}
