/*
 * Sends a level change to the server: changeLevel puts the id into a JSON object under the key
 * "level", gives its bytes to RequestParams, and posts them with the caller's Callback2 through an
 * API that RpcClient builds from IChangeReadLevelApi. Each method first asks PatchProxy whether a
 * patch takes the call, and returns early if so.
 */
package com.dallaren.android.eb.jsbridge.rpc

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.rpc.callback.Callback2
import com.bytedance.rpc.annotation.RequestLine
import com.bytedance.rpc.RequestParams
import com.bytedance.rpc.RpcClient
import com.dallaren.android.json.toJSONString

object ChangeReadLevelService {
    // Hook set by the hotfix framework to redirect method calls
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private fun getApi(): IChangeReadLevelApi {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5391)
        if (proxy.isSupported) {
            return proxy.result as IChangeReadLevelApi
        }
        return RpcClient.getService(IChangeReadLevelApi::class.java)
    }

    fun changeLevel(id: Int, callback: Callback2<ChangeLevelResponse>) {
        // If a patch takes the call, no request is built or sent, so this method passes nothing to
        // the callback.
        if (PatchProxy.proxy(arrayOf<Any?>(id, callback), this, changeQuickRedirect, false, 5392).isSupported) {
            return
        }

        val params = RequestParams()
        // For id 3 the body is the JSON text of {"level": 3}, sent as UTF-8 bytes.
        hashMapOf("level" to id).toJSONString().toByteArray().let {
            params.a(it, "application/json; charset=utf-8", null)
        }
        getApi().changeLevel(params, callback)
    }

    interface IChangeReadLevelApi {
        @RequestLine("\$POST /api/v1/daily_mission/set")
        fun changeLevel(
            body: RequestParams,
            callback: Callback2<ChangeLevelResponse>
        )
    }
}
