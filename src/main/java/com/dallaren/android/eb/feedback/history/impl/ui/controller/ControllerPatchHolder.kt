/*
 * Holds one nullable ChangeQuickRedirect field, null until something assigns it.
 */
package com.dallaren.android.eb.feedback.history.impl.ui.controller

import com.bytedance.hotfix.base.ChangeQuickRedirect

object ControllerPatchHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
