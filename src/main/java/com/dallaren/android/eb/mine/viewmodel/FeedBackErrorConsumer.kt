/*
 * Logs a failed feedback submission and reports it through onResult as false with the error's
 * message, or a fixed fallback text when the message is null.
 */
package com.dallaren.android.eb.mine.viewmodel

import com.dallaren.android.log.LogDelegator
import io.reactivex.functions.Consumer

class FeedBackErrorConsumer(
    private val onResult: (Boolean, String) -> Unit
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        LogDelegator.d("FeedBackViewModel", "失败！失败信息：${e.message}")
        return onResult.invoke(false, e.message ?: "反馈失败")
    }
}
