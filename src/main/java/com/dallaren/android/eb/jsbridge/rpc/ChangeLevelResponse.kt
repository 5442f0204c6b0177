package com.dallaren.android.eb.jsbridge.rpc

import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Result of ChangeReadLevelService.changeLevel, handed to its callback.
 */
data class ChangeLevelResponse(
    val dev_msg: String?,
    val err_msg: String?,
    val err_no: Int
) {
    companion object {
        // Hook set by the hotfix framework to redirect method calls
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
