/*
 * Resolves a view model through MvRx's provider under the key from keyFactory, passing the
 * activity's "mvrx:arg" intent extra as its argument. It then subscribes the activity so that
 * every state change posts an invalidate to it.
 */
package com.ss.android.ex.ui.mvrx

import androidx.fragment.app.FragmentActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import kotlin.reflect.KClass

class ActivityViewModelFactory(
    private val activity: FragmentActivity,
    private val viewModelClass: KClass<*>,
    private val keyFactory: () -> String
) : () -> BaseMvRxViewModel<*> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): BaseMvRxViewModel<*> {
        return MvRxViewModelProvider.get(
            viewModelClass.java as Class<BaseMvRxViewModel<MvRxState>>,
            MvRxState::class.java,
            ActivityViewModelContext(activity, activity.intent.extras?.get("mvrx:arg")),
            keyFactory()).apply {
                // The subscription is bound to the activity's lifecycle, and the activity must
                // implement MvRxView for this cast to succeed.
                subscribe(activity,
                    subscriber = { (activity as MvRxView).postInvalidate() })
            }
    }
}
