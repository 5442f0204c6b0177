/*
 * Passes verification outcomes on to a.a_2. Both outcomes are logged with their result code and
 * extras, success calls onSuccess and failure calls IX.
 */
package com.dallaren.android.eb.account

import com.bytedance.bdturing.VerifyCallback
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import com.ss.android.account.a.a
import org.json.JSONObject

class VerifyResultCallback(private val callback: a.a_2) : VerifyCallback {

    override fun onSuccess(result: Int, extras: JSONObject?) {
        LogDelegator.d("BdTruingImpl", "result=$result, extras=${extras.toJSONString()}")
        callback.onSuccess()
    }

    /**
     * Any failure code ends in IX(), and the result and extras are only logged, never passed on.
     */
    override fun onFail(result: Int, extras: JSONObject?) {
        LogDelegator.d("BdTruingImpl", "onFail result=$result, extras=${extras.toJSONString()}")
        callback.IX()
    }
}
