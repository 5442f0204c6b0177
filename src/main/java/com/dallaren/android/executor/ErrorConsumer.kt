/*
 * Error handler that casts each received value to Throwable and prints its stack trace.
 */
package com.dallaren.android.executor

import io.reactivex.functions.Consumer

internal object ErrorConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        (t as Throwable).printStackTrace()
    }
}
