/*
 * An RxJava Consumer of String values that ignores the value it gets and only writes a debug log
 * under the check_img tag saying the submission succeeded.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator
import io.reactivex.functions.Consumer

object BoeHistoryNextConsumer : Consumer<String> {
    override fun accept(t: String?) {
        // When PatchProxy reports the call as supported, the log below is skipped.
        if (PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 2247).isSupported) return
        LogDelegator.d("check_img", "提交成功！")
    }

    var changeQuickRedirect: ChangeQuickRedirect? = null
}
