package com.dallaren.android.eb.game.activity

import io.reactivex.functions.Consumer

/**
 * Given as the error consumer, so request errors are ignored instead of being rethrown.
 */
internal object EmptyConsumer : Consumer<Any> {
    override fun accept(t: Any) {
    }
}
