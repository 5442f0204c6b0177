/*
 * Defines two compile-time integer codes, 0 for feedback and 1 for reply, which are inlined
 * wherever they are used.
 */
package com.dallaren.android.eb.feedback.history.impl.bean.fetch

object FeedbackType{
    const val TYPE_FEEDBACK = 0
    const val TYPE_REPLY = 1
}
