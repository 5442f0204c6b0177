/*
 * Models a question with a label and a value, where children is typed Any, so it accepts any
 * nested shape.
 */
package com.dallaren.android.eb.fuzzy.grading.model

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class Question(
    val children: Any?,
    val label: String?,
    val value: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
