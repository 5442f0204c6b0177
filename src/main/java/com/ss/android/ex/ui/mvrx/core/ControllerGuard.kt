package com.ss.android.ex.ui.mvrx.core

import com.airbnb.epoxy.EpoxyController

/**
 * Only builds models while the fragment has a view and is not being removed
 */
internal class ControllerGuard(
    private val fragment: ExMvRxBaseFragment,
    private val buildModels: EpoxyController.() -> Unit
) : (EpoxyController) -> Unit {

    override operator fun invoke(controller: EpoxyController) {
        with (fragment) {
            // This is checked on every call, because the fragment may lose its view or start
            // removal between builds.
            if (view != null && !isRemoving) {
                buildModels.invoke(controller)
            }
        }
    }
}
