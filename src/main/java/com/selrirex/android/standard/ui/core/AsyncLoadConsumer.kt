/*
 * Rx consumer that feeds each Async emission, such as Loading or Success, into the view model's
 * state by running the reducer with that value through MvRxViewModel.updateStateOf.
 */
package com.selrirex.android.standard.ui.core

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import io.reactivex.functions.Consumer

private class AsyncLoadConsumer<S : MvRxState>(
    private val viewModel: MvRxViewModel<S>,
    private val stateReducer: S.(Async<*>) -> S
) : Consumer<Async<*>> {
    override fun accept(t: Async<*>) {
        MvRxViewModel.updateStateOf(viewModel) {
            stateReducer(this, t)
        }
    }
}
