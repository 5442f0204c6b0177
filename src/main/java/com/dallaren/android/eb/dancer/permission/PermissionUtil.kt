package com.dallaren.android.eb.dancer.permission

import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Permission helpers of the dance screens. The recorder's settings button opens the app's system
 * details page in place, behind this object's hot-fix hook.
 */
object PermissionUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
