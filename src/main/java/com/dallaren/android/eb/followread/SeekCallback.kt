/*
 * Seek-result callback that logs one fixed error-level line on every call.
 */
package com.dallaren.android.eb.followread

import com.dallaren.android.log.LogDelegator

object SeekCallback : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        LogDelegator.e("VoiceBlankInfo", "seek success")
    }

}
