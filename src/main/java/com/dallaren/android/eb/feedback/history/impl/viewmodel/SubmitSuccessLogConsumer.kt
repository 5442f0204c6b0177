/*
 * Only logs a successful submission. Unlike the callback version, it notifies no one and ignores
 * the emitted string.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.log.LogDelegator
import io.reactivex.functions.Consumer

object SubmitSuccessLogConsumer : Consumer<String> {
    override fun accept(it: String) {
        //成功处理
        LogDelegator.d("check_img" ,"提交成功！")

    }
}
