/*
 * Carries a request id, an error code and a message; errCode defaults to -1 and both strings
 * default to null.
 */
package com.dallaren.android.followread.model

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class ErrorInfo(
    var reqId: String? = null,
    var errCode: Int = -1,
    var errMsg: String? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
