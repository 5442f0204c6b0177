/*
 * Receives an update's outcome as an UpdateResponse or an RpcException, either of which may be
 * null.
 */
package com.dallaren.android.eb.account.api.listener

import com.bytedance.rpc.RpcException

interface UpdateCallback {
    fun onResult(response: UpdateResponse?, exception: RpcException?)
}
