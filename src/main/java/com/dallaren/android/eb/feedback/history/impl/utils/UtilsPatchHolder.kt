/*
 * Holds one nullable ChangeQuickRedirect field, null until something assigns it.
 */
package com.dallaren.android.eb.feedback.history.impl.utils

import com.bytedance.hotfix.base.ChangeQuickRedirect

object UtilsPatchHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
