/*
 * Rx error consumer for postAction that logs the throwable at error level under the BaseFragment
 * tag.
 */
package com.selrirex.android.standard.ui.base

import com.dallaren.android.log.LogDelegator
import io.reactivex.functions.Consumer

internal object PostActionErrorHandler : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        LogDelegator.e("BaseFragment", t, "postAction error")
    }
}
