/*
 * A list callback that receives feedback items and ignores them, so the returned list has no
 * effect.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import com.dallaren.android.eb.feedback.history.impl.bean.fetch.FeedbackItem

object EmptyListHandler : (List<FeedbackItem>) -> Unit {
    override fun invoke(list: List<FeedbackItem>) {
        //不处理返回的列表
    }
}
