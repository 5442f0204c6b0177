/*
 * Rx error consumer for delayed posts that prints the stack trace.
 */
package com.selrirex.android.standard.ui.base

import io.reactivex.functions.Consumer

internal object PostDelayActionErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
