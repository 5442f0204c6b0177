/*
 * Top-level response of the level request, holding the data payload plus an error number and
 * messages, all nullable.
 */
package com.dallaren.android.eb.fuzzy.grading.model

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class LevelInfo(
    val data: Data?,
    val dev_msg: String?,
    val err_msg: String?,
    val err_no: Int?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
