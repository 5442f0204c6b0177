/*
 * An Epoxy build callback that reads the current states of three view models and passes them, with
 * the controller, to buildModels. It runs only while the fragment has a view and is not being
 * removed.
 */
package com.ss.android.ex.ui.mvrx.core

import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.withState

/**
 * Builds Epoxy models from the states of three viewModels
 */
internal class ThreeViewModelGuard(
        private val fragment: ExMvRxBaseFragment,
        private val viewModel1: BaseMvRxViewModel<*>,
        private val viewModel2: BaseMvRxViewModel<*>,
        private val viewModel3: BaseMvRxViewModel<*>,
        private val buildModels: EpoxyController.(MvRxState, MvRxState, MvRxState) -> Unit
) : (EpoxyController) -> Unit {

    /**
     * The casts only let withState accept the star-projected models, and each state is passed on
     * as plain MvRxState, so callers cast it back.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(controller: EpoxyController) {
        with (fragment) {
            if (view != null && !isRemoving) {
                buildModels.invoke(
                        controller,
                        withState(viewModel1 as BaseMvRxViewModel<MvRxState>) { it },
                        withState(viewModel2 as BaseMvRxViewModel<MvRxState>) { it },
                        withState(viewModel3 as BaseMvRxViewModel<MvRxState>) { it })
            }
        }
    }
}
