/*
 * Reducer that returns a copy of the incoming GuessState holding the books list given to the
 * constructor, unless a supported PatchProxy result supplies the state instead.
 */
package com.dallaren.android.eb.homepage.main.viewmodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.state.GuessState

// 用传入的books生成新的GuessState
class GuessViewModelSetBooks1(private val books: List<*>) :
    Function1<GuessState, GuessState> {
    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: GuessState): GuessState {
        val proxy = PatchProxy.proxy(
            if (changeQuickRedirect == null) arrayOf(state) else arrayOf(state),
            this@GuessViewModelSetBooks1,
            changeQuickRedirect,
            false,
            4943
        )
        // The cast to List<Nothing> is unchecked, so no element type is verified at runtime; books
        // fills the first parameter of GuessState.copy and every other field is kept.
        return if (proxy != null && proxy.isSupported) proxy.result as GuessState
        else state.copy(books as List<Nothing>)
    }
}
