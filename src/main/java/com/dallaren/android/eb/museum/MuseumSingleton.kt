/*
 * Singleton that holds only a mutable, nullable ChangeQuickRedirect field.
 */
package com.dallaren.android.eb.museum

import com.bytedance.hotfix.base.ChangeQuickRedirect

object MuseumSingleton {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
