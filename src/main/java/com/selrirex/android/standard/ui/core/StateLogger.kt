/*
 * State observer that serializes each new state to JSON with Gson and logs it at debug level under
 * the view model's tag. Any Exception from serialization or logging is swallowed.
 */
package com.selrirex.android.standard.ui.core

import com.airbnb.mvrx.MvRxState
import com.dallaren.android.json.GsonHelper
import com.dallaren.android.log.LogDelegator

private class StateLogger<S : MvRxState>(
    private val viewModel: MvRxViewModel<S>
) : (S) -> Unit {

    override fun invoke(state: S) {
        try {
            val json = GsonHelper.GSON.toJson(state)
            LogDelegator.d(viewModel.tag, "New State: $json")
        } catch (e: Exception) {
            // ignore
        }
    }
}
