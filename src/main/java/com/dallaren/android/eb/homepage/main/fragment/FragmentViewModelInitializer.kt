/*
 * Builds a view model with HomePageChildState for a fragment through MvRx and links its state to
 * the fragment's rendering. The view model context combines the fragment's activity, its arguments
 * and the fragment itself. The class name of viewModelClassInlined serves as the key, and after
 * creation each state update asks the fragment to redraw.
 */
package com.dallaren.android.eb.homepage.main.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.state.HomePageChildState
import kotlin.reflect.KClass

class FragmentViewModelInitializer<V : BaseMvRxViewModel<HomePageChildState>>(
    private val fragment: Fragment,
    private val viewModelClass: KClass<*>,
    private val viewModelClassInlined: KClass<*>
) : Function0<V> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): V {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 3709);
        if (proxy.isSupported) {
            // A patched result replaces the whole build, so no state subscription is set up in
            // that case.
            return proxy.result as V
        }
        return MvRxViewModelProvider.get(
            viewModelClass.java as Class<V>,
            HomePageChildState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            viewModelClassInlined.java.name
        ).apply {
            // The subscription is tied to the fragment's lifecycle. The fragment must also
            // implement MvRxView, or the cast inside the callback throws.
            subscribe(fragment as LifecycleOwner) {
                if (!PatchProxy.proxy(arrayOf<Any>(it), this@FragmentViewModelInitializer, changeQuickRedirect, false, 3708).isSupported) {
                    (fragment as MvRxView).postInvalidate()
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
