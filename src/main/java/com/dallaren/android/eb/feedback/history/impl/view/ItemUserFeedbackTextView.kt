/*
 * Shows a text-only feedback entry with a timestamp, the feedback text and the user's avatar, each
 * written to a child view found by id in the already-inflated layout. Every setter returns early
 * when PatchProxy.proxy reports isSupported.
 */
package com.dallaren.android.eb.feedback.history.impl.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import de.hdodenhof.circleimageview.CircleImageView
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromNetV2

class ItemUserFeedbackTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    fun setTimestamp(timestamp: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(timestamp), this, changeQuickRedirect, false, 2182).isSupported) {
            return
        }
        findViewById<TextView>(R.id.a_9).text = timestamp
    }

    fun setFeedbackContent(question: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(question), this, changeQuickRedirect, false, 2183).isSupported) {
            return
        }
        // The parameter is named question but fills the feedback text view; a null clears the
        // text.
        findViewById<TextView>(R.id.a_g).text = question
    }

    fun setUserAvatar(avatar: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(avatar), this, changeQuickRedirect, false, 2184).isSupported) {
            return
        }
        // Null or empty URLs are ignored, so the avatar shown before stays in place.
        if (!avatar.isNullOrEmpty()) {
            findViewById<CircleImageView>(R.id.fz).loadImgFromNetV2(avatar, placeholderResId = R.drawable.s2)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
