/*
 * Handles a stream error in two steps. It first logs a warning under the MvRxViewModel tag, with a
 * separate message when the error is an ApiErrorException. It then wraps the throwable in Fail and
 * passes that to the reducer through updateStateOf, so the state records the failure in both
 * cases.
 */
package com.selrirex.android.standard.ui.core

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MvRxState
import com.selrirex.android.network.api.exception.ApiErrorException
import com.dallaren.android.log.LogDelegator
import io.reactivex.functions.Consumer

private class ErrorConsumer<S : MvRxState>(
    private val viewModel: MvRxViewModel<S>,
    private val stateReducer: S.(Async<*>) -> S
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        if (t !is ApiErrorException) {
            LogDelegator.w("MvRxViewModel", "Observable encountered error after retry: $t")
        } else {
            LogDelegator.w("MvRxViewModel", "Response encountered ApiErrorException: $t")
        }
        MvRxViewModel.updateStateOf(viewModel) {
            stateReducer(
                this,
                Fail<Nothing>(
                    t
                )
            )
        }
    }
}
