/*
 * Lists six error values as an enum, with a nullable ChangeQuickRedirect companion field exposed
 * to Java as a static field.
 */
package com.dallaren.android.eb.followread

import com.bytedance.hotfix.base.ChangeQuickRedirect

enum class RecordError {
    INITERROR,
    NETERROR,
    TRYAGAIN,
    LESS1SECOND,
    SYSTEMERROR,
    UNKNOW;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
