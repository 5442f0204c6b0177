package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.logic.proto.Pb_Service
import io.reactivex.functions.Consumer

/**
 * 处理绘本详情结果
 */
internal class PicbookDetailConsumer(
    private val gameActivity: GameActivity,
) : Consumer<Pb_Service.GetPicbookDetailResponse> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun accept(t: Pb_Service.GetPicbookDetailResponse) {
        if (PatchProxy.proxy(arrayOf<Any>(t), this, changeQuickRedirect, false, 2913).isSupported) {
            return
        }
        // A nonzero errNo leaves every activity field unchanged.
        if (t.errNo != 0) return
        gameActivity.picbookDetail = t.data
        // If no course module matches the game module id, courseModule keeps its previous value.
        gameActivity.statusWrapper.course.modules.find {
            it.id == gameActivity.gameModule.id
        }?.let {
            gameActivity.courseModule = it
        }
        // The VIP view is released only when VIP is not required. The game resumes only if it is
        // also not paused.
        if (!gameActivity.isVipRequired) {
            gameActivity.openVipView?.release()
            gameActivity.openVipView = null
            if (!gameActivity.isGamePaused) {
                gameActivity.gameScene.onResume()
                gameActivity.gameScene.onShow()
            }
        }
    }
}
