/*
 * A singleton (Boolean) -> Unit that can be passed as a callback; unless a patch claims the call,
 * invoking it writes a seek-success line to the error log under the VoiceBlankInfo tag.
 */
package com.dallaren.android.eb.followread.controller

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator

object SeekResultHandler : (Boolean) -> Unit {
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(success: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(success),
                this, changeQuickRedirect, false, 2420
            ).isSupported
        ) {
            return
        }
        LogDelegator.e("VoiceBlankInfo", "seek success")
    }
}
