package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

/**
 * 退出确认弹窗推荐书籍处理
 */
internal class SubscribeRecommendHandler(
    private val gameActivity: GameActivity,
) : (List<Pb_Service.RecPicBook>?) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Unlike QuitRecommendHandler, this takes the list directly and also checks the activity state
     * before rendering.
     */
    override fun invoke(recommendBookList: List<Pb_Service.RecPicBook>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(recommendBookList), this, changeQuickRedirect, false, 2909).isSupported) {
            return
        }
        // Returns without rendering for a null or empty list, a finishing or destroyed activity,
        // or while the settle page is shown.
        if (recommendBookList.isNullOrEmpty()) return
        if (gameActivity.isFinishingOrDestroyed) return
        if (gameActivity.isShowSettlePage) return

        gameActivity.quitConfirmView?.let {
            it.renderRecommendView(
                recommendBookList,
                gameActivity.statusWrapper.studyStatus,
                "stay_window_${gameActivity.gameModule.moduleType}",
                GameReadingTracker.commonParams,
            )
        }
    }
}
