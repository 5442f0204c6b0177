/*
 * Fills in one official-reply row of the feedback history by writing a timestamp and reply text
 * into child TextViews, which each setter looks up by id on every call, so the row's layout must
 * already be inflated into this FrameLayout. Each setter first hands its argument to
 * PatchProxy.proxy and returns without touching the views when the result reports isSupported.
 */
package com.dallaren.android.eb.feedback.history.impl.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R

class ItemOfficialReplyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    fun setTimestamp(timestamp: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(timestamp), this, changeQuickRedirect, false, 2056).isSupported) {
            return
        }
        findViewById<TextView>(R.id.a_9).text = timestamp
    }

    fun setReply(text: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(text), this, changeQuickRedirect, false, 2057).isSupported) {
            return
        }
        findViewById<TextView>(R.id.a9g).text = text
    }

    fun setUserAvatar(avatar: String?) {
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
