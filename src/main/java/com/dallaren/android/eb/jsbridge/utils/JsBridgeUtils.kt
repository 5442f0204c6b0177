package com.dallaren.android.eb.jsbridge.utils

import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Declares nothing besides the hotfix redirect hook.
 */
object JsBridgeUtils {
    // Hook set by the hotfix framework to redirect method calls
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
