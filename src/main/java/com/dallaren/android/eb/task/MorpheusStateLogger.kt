package com.dallaren.android.eb.task

import android.util.Log
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.morpheus.state.a
import com.bytedance.morpheus.state.b

object MorpheusStateLogger : b {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Logs every state under the MiraInitTask tag; a null state logs as "state=null".
     */
    override fun c(state: a?) {
        if (!PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 8935).isSupported) {
            Log.d("MiraInitTask", "state=$state")
        }
    }
}
