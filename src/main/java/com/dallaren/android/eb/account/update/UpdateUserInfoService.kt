/*
 * Sends a user-profile update to the server. The field map is serialized to UTF-8 JSON bytes,
 * handed to RequestParams with a JSON content-type string, and posted through an
 * IUpdateUserInfoApi instance that RpcClient builds from the interface. The parsed UpdateResponse
 * or the failure goes to the caller's Callback2.
 */
package com.dallaren.android.eb.account.update

import android.util.Log
import com.bytedance.rpc.RpcClient
import com.bytedance.rpc.RequestParams
import com.bytedance.rpc.annotation.RequestLine
import com.bytedance.rpc.callback.Callback2
import com.dallaren.android.eb.account.api.listener.UpdateResponse
import com.dallaren.android.json.toJSONString
import java.util.HashMap

object UpdateUserInfoService {
    private interface IUpdateUserInfoApi {
        /**
         * The backslash stops Kotlin string templating, so the annotation receives the literal
         * text "$POST".
         */
        @RequestLine("\$POST /api/v1/user_info/update")
        fun postUserInfo(params: RequestParams, callback: Callback2<UpdateResponse>)
    }

    private fun getApi() : IUpdateUserInfoApi {
        return RpcClient.getService(IUpdateUserInfoApi::class.java)
    }

    fun updateUserInfo(map: HashMap<String, Any>, callback: Callback2<UpdateResponse>) {
        val params = RequestParams()
        Log.d("updateUserInfo", "updateUserInfo map=$map")
        params.a(map.toJSONString().toByteArray(Charsets.UTF_8), "application/json; charset=utf-8", null)
        getApi().postUserInfo(params, callback)
    }

}
