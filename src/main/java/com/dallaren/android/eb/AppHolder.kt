/*
 * Holds one mutable ChangeQuickRedirect slot, which stays null until something assigns it.
 */
package com.dallaren.android.eb

import com.bytedance.hotfix.base.ChangeQuickRedirect

object AppHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
