/*
 * Consumer that accepts any value, null included, and does nothing with it.
 */
package com.dallaren.android.eb.store.geckostore

import io.reactivex.functions.Consumer

internal object EmptyConsumer : Consumer<Any?> {
    override fun accept(t: Any?) {
    }
}
