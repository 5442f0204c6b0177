/*
 * Handles a successful submission by logging it and then calling the result callback with true and
 * a fixed success text. The emitted string is ignored.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.log.LogDelegator
import io.reactivex.functions.Consumer

//提交成功
class SubmitSuccessCallbackConsumer(private val onResult: (Boolean, String) -> Unit) : Consumer<String> {
    override fun accept(it: String) {
        //成功处理
        LogDelegator.d("check_img" ,"提交成功！")
        onResult.invoke(true,"提交成功")
    }
}
