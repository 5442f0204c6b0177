/*
 * Error handler for the config fetch; it ignores failures and leaves the cache unchanged.
 */
package com.dallaren.android.eb.impl

import io.reactivex.functions.Consumer

internal object GlobalConfigErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
