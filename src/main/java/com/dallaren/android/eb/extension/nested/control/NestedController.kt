/*
 * Builds a ParentEpoxyContorller for a fragment whose build step reads the view model's current
 * state through withState and passes it, with the controller, to buildModels; PatchProxy may
 * supply the controller instead.
 */
package com.dallaren.android.eb.extension.nested.control

import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.withState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ex.ui.mvrx.core.ExMvRxBaseFragment
import com.ss.android.ex.ui.mvrx.core.MvRxViewModel

@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Create a ParentEpoxyContorller that builds its models from the view model's state.
 *
 */
fun <S : MvRxState, A : MvRxViewModel<S>> ExMvRxBaseFragment.nestedController(
    model: A,
    buildModels: EpoxyController.(state: S) -> Unit
): ParentEpoxyContorller {
    val proxy = PatchProxy.proxy(arrayOf(this, model, buildModels), null, changeQuickRedirect, true, 1291)
    if (proxy.isSupported) {
        return proxy.result as ParentEpoxyContorller
    }
    return ParentEpoxyContorller{ controller ->
        if (this@nestedController.view == null || isRemoving) return@ParentEpoxyContorller
        withState(model) { state: S -> buildModels(controller, state) }
    }
}
