package com.ss.android.ex.ui.mvrx.core

import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.withState

/**
 * Create a controller for a Fragment with one viewModel.
 * Models are only built while the fragment has a view and is not being removed.
 *
 * @param viewModel An instance of a [MvRxViewModel].
 * @param buildModels Epoxy model building callbacks.
 */
inline fun <S : MvRxState, reified A : MvRxViewModel<S>>
        /**
         * The returned controller checks the fragment state on every build, not once at creation.
         */
        ExMvRxBaseFragment.simpleController(
        viewModel: A,
        noinline buildModels: EpoxyController.(state: S) -> Unit): MvRxEpoxyController =
        MvRxEpoxyController {
            // Building is skipped while the fragment has no view or is being removed.
            if (view != null && !isRemoving) {
                withState(viewModel) { state -> buildModels(state) }
            }
        }
