/*
 * Handles a successful config response by storing it as JSON under the same tcc.group and
 * tcc_config keys that GlobalConfigCache reads, then replacing the in-memory cache.
 */
package com.dallaren.android.eb.impl

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.Gson
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.store.api.LocalStoreDelegator

import io.reactivex.functions.Consumer

object GlobalConfigSuccessConsumer : Consumer<Pb_Service.GetAppGlobalResponse> {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun accept(rsp: Pb_Service.GetAppGlobalResponse) {
        if (PatchProxy.proxy(arrayOf<Any?>(rsp), this, changeQuickRedirect, false, 5175).isSupported) {
            return
        }
        // A nonzero errNo or missing data leaves both storage and cache untouched, so the previous
        // config stays in use.
        if (rsp.errNo != 0 || rsp.data == null) {
            return
        }
        // Persist the fresh config and update the in-memory cache
        LocalStoreDelegator.save("tcc.group", "tcc_config", Gson().toJson(rsp.data))
        GlobalConfigCache.cachedConfig = rsp.data
    }
}
