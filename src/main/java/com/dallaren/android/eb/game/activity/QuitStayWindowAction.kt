package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.state2.GameLoadTimer
import com.dallaren.android.eb.game.track.GameReadingTracker

/**
 * 退出确认弹窗：退出游戏
 */
internal class QuitStayWindowAction(
    private val gameActivity: GameActivity,
) : () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2901).isSupported) {
            return
        }
        // Records step 2 of stay_window on the load timer before the click is tracked.
        GameLoadTimer.reportStep("stay_window", 2)
        // 埋点
        GameReadingTracker.reportStayWindowClick(true, gameActivity.gameModule.moduleType)
        // The activity returns to reading first, and only then reports that the game was quit.
        gameActivity.quitToReading()
        gameActivity.onGameQuitted()
    }
}
