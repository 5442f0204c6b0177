/*
 * Models an answer option with a label, a string value and an integer value, where children nest
 * further answers into a tree.
 */
package com.dallaren.android.eb.fuzzy.grading.model

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class Answer(
    val children: List<Answer>?,
    val label: String?,
    val value: String?,
    val value_int: Int?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
