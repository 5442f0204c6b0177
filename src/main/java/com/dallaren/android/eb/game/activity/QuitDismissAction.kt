package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.track.GameReadingTracker

/**
 * 关闭退出确认弹窗并恢复游戏
 */
internal class QuitDismissAction(
    private val gameActivity: GameActivity,
) : () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2902).isSupported) {
            return
        }
        // 隐藏退出确认弹窗
        gameActivity.quitConfirmView?.hide()
        // Cleared so the recommendation handlers, which render through quitConfirmView?, skip the
        // hidden view.
        gameActivity.quitConfirmView = null
        gameActivity.gameScene.onResume()
        gameActivity.gameScene.onShow()
        // 埋点
        GameReadingTracker.reportStayWindowClick(false, gameActivity.gameModule.moduleType)
    }
}
