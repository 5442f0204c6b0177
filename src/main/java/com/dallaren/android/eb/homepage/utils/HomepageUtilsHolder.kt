/*
 * Holds one nullable ChangeQuickRedirect, exposed to Java as a field.
 */
package com.dallaren.android.eb.homepage.utils

import com.bytedance.hotfix.base.ChangeQuickRedirect

object HomepageUtilsHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
