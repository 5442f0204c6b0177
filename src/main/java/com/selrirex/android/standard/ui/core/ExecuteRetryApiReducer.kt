/*
 * State function that runs the reducer with Loading<Any>, marking a retried call as in progress.
 */
package com.selrirex.android.standard.ui.core

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxState

private class ExecuteRetryApiReducer<S : MvRxState>(
    private val stateReducer: S.(Async<*>) -> S
) : (S) -> S {
    override fun invoke(state: S): S = stateReducer(state, Loading<Any>())
}
