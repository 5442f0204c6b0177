/*
 * Holds a single nullable ChangeQuickRedirect hook as a static Java field.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.base.ChangeQuickRedirect

object DeepLinkConfig {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
