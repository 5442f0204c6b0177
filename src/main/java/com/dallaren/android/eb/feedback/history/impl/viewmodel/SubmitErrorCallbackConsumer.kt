/*
 * Handles a failed submission by logging the throwable's message and then calling the result
 * callback with false. The callback always gets the fixed network-problem prompt, whatever the
 * cause.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.log.LogDelegator
import io.reactivex.functions.Consumer

//提交失败
class SubmitErrorCallbackConsumer(private val onResult: (Boolean, String) -> Unit) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        //失败处理
        LogDelegator.d("check_img" ,"失败！失败信息：${it.message}" )
        onResult.invoke(false,"您的网络遇到了问题，请重试")
    }

}
