/*
 * Forwards the DCIM existence check and the copy call to the ISaveMediaFile implementation
 * resolved by impl() when the object first initializes. Each call goes to PatchProxy first, and an
 * isSupported result replaces the delegate call.
 */
package com.dallaren.android.eb.store.api

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl

object SaveMediaFileDel : ISaveMediaFile {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val delegate: ISaveMediaFile =
            ISaveMediaFile::class.impl()!!

    override fun isMp4ExistInDCIM(context: Context, videoId: String): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(context, videoId), this,
            changeQuickRedirect, false, 8736
        )
        return (if (proxy.isSupported) {
            proxy.result as Boolean
        } else {
            delegate.isMp4ExistInDCIM(context, videoId)
        })
    }

    override fun copyMp4ToDCIM(
        oldPath: String,
        fileName: String,
        listener: ISaveMediaListener
    ) {
        // A supported proxy result returns before the delegate runs, and this method never invokes
        // the listener itself; it only passes the listener on to the delegate.
        if (PatchProxy.proxy(
                arrayOf<Any?>(oldPath, fileName, listener),
                this,
                changeQuickRedirect,
                false,
                8737
            ).isSupported
        ) {
            return
        }
        delegate.copyMp4ToDCIM(oldPath, fileName, listener)
    }
}
