package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.widget.BookLoadingView
import com.dallaren.android.eb.R

internal class BookLoadingPauseAction(private val activity: GameActivity) : Function0<Unit> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                2837
            ).isSupported
        ) return
        // The loading view and the game pause together, unless the activity's current pause state
        // says this pause should be skipped.
        if (!activity.shouldSkipPause(activity.pauseState)) {
            activity.findViewById<BookLoadingView>(R.id.book_loading_view).onPause()
            activity.gameController.onPause()
        }
    }
}
