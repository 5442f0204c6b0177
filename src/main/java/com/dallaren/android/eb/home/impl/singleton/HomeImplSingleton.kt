/*
 * Holds a nullable hot-patch redirect hook on an otherwise empty singleton.
 */
package com.dallaren.android.eb.home.impl.singleton

import com.bytedance.hotfix.base.ChangeQuickRedirect

object HomeImplSingleton {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
