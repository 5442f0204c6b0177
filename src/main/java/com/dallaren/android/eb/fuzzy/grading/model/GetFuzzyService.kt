/*
 * Fetches level info through a GET request and delivers the parsed LevelInfo to the caller's
 * callback. getLevel builds empty request params and gets the API from getApi. getApi takes the
 * API from a supported PatchProxy result, or else builds it with RpcClient.create.
 */
package com.dallaren.android.eb.fuzzy.grading.model

import com.bytedance.rpc.callback.Callback2
import com.bytedance.rpc.annotation.RequestLine
import com.bytedance.rpc.RequestParams
import com.bytedance.rpc.RpcClient
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult

object GetFuzzyService {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * A supported PatchProxy result replaces the API that RpcClient.create would build.
     */
    private fun getApi(): IGetLevelApi {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4887)
        if (result.isSupported) {
            return result.result as IGetLevelApi
        }
        return RpcClient.create(IGetLevelApi::class.java)
    }

    fun getLevel(callback: Callback2<LevelInfo>) {
        // When PatchProxy reports a supported result, getLevel returns at once and no request is
        // sent.
        if (PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false, 4888).isSupported) {
            return
        }
        val request = RequestParams()
        getApi().getLevel(request, callback)
    }

    interface IGetLevelApi {
        /**
         * RpcClient.create builds its implementation from this declaration, and the callback
         * receives the response as LevelInfo.
         */
        @RequestLine("\$GET /api/v1/get_level")
        fun getLevel(
            request: RequestParams,
            callback: Callback2<LevelInfo>
        )
    }
}
