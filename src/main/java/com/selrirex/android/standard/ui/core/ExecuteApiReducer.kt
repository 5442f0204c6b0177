/*
 * State function that runs the reducer with Loading<Nothing>, marking the call as in progress
 * before a result arrives.
 */
package com.selrirex.android.standard.ui.core

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxState

private class ExecuteApiReducer<S : MvRxState>(
    private val stateReducer: S.(Async<*>) -> S
) : (S) -> S {
    override fun invoke(state: S): S = stateReducer(state, Loading<Nothing>())
}
