/*
 * RxJava error consumer that logs the failure message, then calls onComplete with 0, the
 * counterpart of SubmitSuccessConsumer's 1.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.log.LogDelegator
import io.reactivex.functions.Consumer

class SubmitErrorConsumer<T>(
    private val onComplete: Function1<Int, Unit>
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LogDelegator.d("check_img", "失败！失败信息：${t.message}")
        onComplete(0)
    }
}
