/*
 * Rx consumer that ignores the emitted item and runs the wrapped action for each item.
 */
package com.selrirex.android.standard.ui.base

import io.reactivex.functions.Consumer

internal class PostActionConsumer(private val action: () -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        action.invoke()
    }
}
