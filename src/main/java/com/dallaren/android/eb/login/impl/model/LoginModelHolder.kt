/*
 * Keeps one shared, initially null changeQuickRedirect field, exposed to Java as a plain field.
 */
package com.dallaren.android.eb.login.impl.model

import com.bytedance.hotfix.base.ChangeQuickRedirect

object LoginModelHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
