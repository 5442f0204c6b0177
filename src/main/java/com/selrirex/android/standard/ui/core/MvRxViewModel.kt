package com.selrirex.android.standard.ui.core

import com.airbnb.mvrx.MvRxState

abstract class MvRxViewModel<S : MvRxState>(
    initialState: S
) : com.ss.android.ex.ui.mvrx.core.MvRxViewModel<S>(initialState, false) {

    /**
     * The tag is read lazily, so it names the concrete subclass and is computed once.
     */
    internal val tag by lazy {
        this.javaClass.simpleName
    }

    companion object {
        // Lets the reducer classes of this package reach the protected state update.
        @JvmStatic
        fun <S : MvRxState> updateStateOf(model: MvRxViewModel<S>, function: S.() -> S) {
            model.updateState(function)
        }
    }
}
