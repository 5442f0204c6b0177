package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.state.ModuleState
import com.dallaren.android.eb.game.track.GameReadingTracker

/**
 * 推荐书籍处理
 */
internal class QuitRecommendHandler(
    private val gameActivity: GameActivity,
) : (ModuleState) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The list is rendered only when it is non-empty and the quit confirm view still exists. The
     * tracking key is "stay_window_" followed by the module type.
     */
    override fun invoke(state: ModuleState) {
        if (PatchProxy.proxy(arrayOf<Any>(state), this, changeQuickRedirect, false, 2904).isSupported) {
            return
        }
        if (!state.recommendBooks.isNullOrEmpty()) {
            gameActivity.quitConfirmView?.let {
                it.renderRecommendView(
                    state.recommendBooks,
                    gameActivity.statusWrapper.studyStatus,
                    "stay_window_${gameActivity.gameModule.moduleType}",
                    GameReadingTracker.commonParams,
                )
            }
        }
    }
}
