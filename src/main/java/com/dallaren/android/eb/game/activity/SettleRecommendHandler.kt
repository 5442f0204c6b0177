package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

/**
 * 结算页推荐书籍处理
 */
internal class SettleRecommendHandler(
    private val gameActivity: GameActivity,
) : (List<Pb_Service.RecPicBook>?) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(recommendBookList: List<Pb_Service.RecPicBook>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(recommendBookList), this, changeQuickRedirect, false, 2912).isSupported) {
            return
        }
        // A null or empty list leaves the settle view as it is. Without a settle view, nothing
        // renders.
        if (recommendBookList.isNullOrEmpty()) return
        // No stay_window key is passed here, and the module type is the last argument.
        gameActivity.settleView?.renderRecommendView(
            recommendBookList,
            gameActivity.statusWrapper.studyStatus,
            GameReadingTracker.commonParams,
            gameActivity.gameModule.moduleType
        )
    }
}
