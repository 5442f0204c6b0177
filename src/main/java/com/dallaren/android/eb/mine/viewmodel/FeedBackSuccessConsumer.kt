/*
 * Logs a successful submission and reports true with a fixed success message to onResult, ignoring
 * the string the request emitted.
 */
package com.dallaren.android.eb.mine.viewmodel

import com.dallaren.android.log.LogDelegator
import io.reactivex.functions.Consumer

class FeedBackSuccessConsumer(
    private val onResult: (Boolean, String) -> Unit
) : Consumer<String> {

    override fun accept(o: String) {
        LogDelegator.d("FeedBackViewModel", "提交成功！")
        onResult.invoke(true, "提交成功")
    }
}
