/*
 * Rx consumer that applies the reducer to each Async result and writes the returned state into the
 * view model through MvRxViewModel.updateStateOf.
 */
package com.selrirex.android.standard.ui.core

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import io.reactivex.functions.Consumer

private class AsyncResultConsumer<S : MvRxState>(
    private val viewModel: MvRxViewModel<S>,
    private val stateReducer: S.(Async<*>) -> S
) : Consumer<Async<*>> {
    override fun accept(t: Async<*>) {
        MvRxViewModel.updateStateOf(viewModel) {
            stateReducer(this, t)
        }
    }
}
