/*
 * Performs the same provider lookup as the activity factory: the key comes from keyFactory and the
 * activity's "mvrx:arg" extra is the argument. Unlike that factory, it subscribes nothing to the
 * returned view model.
 */
package com.ss.android.ex.ui.mvrx

import androidx.fragment.app.FragmentActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxViewModelProvider
import kotlin.reflect.KClass

class FragmentViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val activity: FragmentActivity,
    private val keyFactory: () -> String
) : () -> BaseMvRxViewModel<*> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): BaseMvRxViewModel<*> {
        return MvRxViewModelProvider.get(
            viewModelClass.java as Class<BaseMvRxViewModel<MvRxState>>,
            MvRxState::class.java,
            ActivityViewModelContext(activity, activity.intent.extras?.get("mvrx:arg")),
            keyFactory()
        )
    }
}
