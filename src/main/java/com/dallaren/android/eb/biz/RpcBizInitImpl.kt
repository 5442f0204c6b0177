/*
 * Points the RPC client's service configuration for the Pb_Service API class at the app's base URL
 * when init is called.
 */
package com.dallaren.android.eb.biz

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.rpc.RpcClient
import com.selrirex.android.network.api.IRpcBizInit
import com.selrirex.android.network.ttnet.AppNetConst
import com.dallaren.android.eb.logic.proto.Pb_Service

class RpcBizInitImpl : IRpcBizInit {


    override fun init() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 612).isSupported) return
        setBaseUrl(Pb_Service.getApiClass(), AppNetConst.baseUrl)
    }

    /**
     * clazz is typed Any but cast to Class<*>, so any argument that is not a Class throws
     * ClassCastException before hB is called.
     */
    private fun setBaseUrl(clazz: Any, baseUrl: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(clazz, baseUrl), this, changeQuickRedirect, false, 613).isSupported) return

        RpcClient.serviceConfig(clazz as Class<*>).hB(baseUrl)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
