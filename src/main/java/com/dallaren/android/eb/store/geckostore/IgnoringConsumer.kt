/*
 * Consumer of Throwable that drops every error it receives, null included, without rethrowing.
 */
package com.dallaren.android.eb.store.geckostore

import io.reactivex.functions.Consumer

internal object IgnoringConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }
}
