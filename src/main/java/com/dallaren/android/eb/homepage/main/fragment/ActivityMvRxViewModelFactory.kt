/*
 * Builds a home page view model scoped to the fragment's host activity and makes the fragment
 * redraw whenever that view model's state changes. ActivityMvRxViewModelFactory is called as a
 * no-argument function. It asks MvRxViewModelProvider for the view model class, keyed by the
 * string from keyFactory, using an ActivityViewModelContext made from the fragment's activity and
 * arguments. It then subscribes an InvalidateSubscriber, which calls postInvalidate on the
 * fragment for each HomePageState it receives.
 */
package com.dallaren.android.eb.homepage.main.fragment

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.state.HomePageState
import kotlin.reflect.KClass

class ActivityMvRxViewModelFactory<T>(
    val fragment: T,
    val viewModelClass: KClass<out BaseMvRxViewModel<HomePageState>>,
    private val keyFactory: () -> String
) : () -> BaseMvRxViewModel<HomePageState> where T : Fragment, T : MvRxView {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The fragment must be attached when this runs, because requireActivity throws
     * IllegalStateException otherwise.
     */
    override fun invoke(): BaseMvRxViewModel<HomePageState> {
        var patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2998)
        // When PatchProxy reports the call as supported, its result is returned instead of the
        // provider lookup, and no redraw subscription is added.
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as BaseMvRxViewModel<HomePageState>
        } else {
            var viewModel = MvRxViewModelProvider.get(
                viewModelClass = viewModelClass.java,
                stateClass = HomePageState::class.java,
                viewModelContext = ActivityViewModelContext(
                    activity = fragment.requireActivity(),
                    args = fragment._fragmentArgsProvider()
                ),
                key = keyFactory()
            )

            // The fragment is passed as the subscription owner, and the subscriber only posts a
            // redraw and ignores the state value.
            viewModel.subscribe(fragment, subscriber = InvalidateSubscriber(fragment))

            viewModel
        }
    }
}

/**
 * Redraws the view whenever the home page state changes.
 */
private class InvalidateSubscriber(private val view: MvRxView) : (HomePageState) -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(state: HomePageState) {
        if (PatchProxy.proxy(
                arrayOf<Any>(state),
                this,
                changeQuickRedirect,
                false,
                2997
            ).isSupported
        ) {
            return
        }
        view.postInvalidate()
    }
}
