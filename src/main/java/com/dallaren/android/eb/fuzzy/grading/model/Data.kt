/*
 * Groups the response payload into two answer lists and a question list, each of which may be
 * null.
 */
package com.dallaren.android.eb.fuzzy.grading.model

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class Data(
    val answer: List<Answer>?,
    val answer1: List<Answer>?,
    val question: List<Question>?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
