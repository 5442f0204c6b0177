/*
 * Implements e by logging the arguments, then posting params to url through
 * ExTTNetworkUtil.executePost with maxLength, an empty LinkedList and true. It returns the
 * response body, and exceptions propagate.
 */
package com.dallaren.android.eb.task.praise

import android.util.Log
import com.bytedance.praisedialoglib.b.e
import com.selrirex.android.network.ExTTNetworkUtil

import java.util.LinkedList

class PraiseDialogNetworkImpl : e {
    @Throws(Exception::class)
    override fun a(maxLength: Int, url: String, params: Map<String, String>): String? {
        Log.d("PraiseDialogNetworkImpl", "executePost() called with: maxLength = [$maxLength], url = [$url], params = [$params]")
        return ExTTNetworkUtil.executePost(maxLength, url, LinkedList<com.bytedance.retrofit2.b.b>(), params, true).body()
    }
}
