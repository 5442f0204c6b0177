/*
 * Receives ALog's MMAP_STATE report and logs it with android.util.Log. When the state is
 * USING_MMAP or USING_CACHE, it passes null to ALog.a, the same call AlogInitTask uses to register
 * this listener. A null state, or any other state, leaves that call unmade.
 */
package com.dallaren.android.eb.task

import android.util.Log
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.agilelogger.ALog

object AlogStateListener : ALog.a {
    override fun a(mmap_state: ALog.MMAP_STATE?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(mmap_state), this, changeQuickRedirect, false, 8885).isSupported) {
            Log.d("Alog", "ALogCollector aLogInitStateListener MMAP_STATE = $mmap_state")
            // A null state skips the when entirely.
            if (mmap_state != null) {
                when (mmap_state) {
                    ALog.MMAP_STATE.USING_MMAP, ALog.MMAP_STATE.USING_CACHE -> ALog.a(null as ALog.a?)
                    else -> {
                        /*no-op*/
                    }
                }
            }
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
