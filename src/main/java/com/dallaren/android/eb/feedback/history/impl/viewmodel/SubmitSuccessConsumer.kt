/*
 * RxJava consumer that logs a submit success, ignores the emitted string's content, and calls
 * onComplete with 1.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.log.LogDelegator
import io.reactivex.functions.Consumer

class SubmitSuccessConsumer<T>(
    private val onComplete: Function1<Int, Unit>
) : Consumer<String> {
    override fun accept(t: String) {
        LogDelegator.d("check_img", "提交成功！")
        onComplete(1)
    }
}
