/*
 * Shows a feedback entry made of a single picture, with a timestamp and the user's avatar, each
 * setter writing to a child view looked up by id in the already-inflated layout. Every setter
 * returns early when PatchProxy.proxy reports isSupported.
 */
package com.dallaren.android.eb.feedback.history.impl.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.image.RoundedImageView
import de.hdodenhof.circleimageview.CircleImageView
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromNetV2

class ItemUserFeedbackImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    fun setTimestamp(timestamp: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(timestamp), this, changeQuickRedirect, false, 2143).isSupported) {
            return
        }
        findViewById<TextView>(R.id.a_9).text = timestamp
    }

    fun setFeedbackImage(image: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(image), this, changeQuickRedirect, false, 2144).isSupported) {
            return
        }
        // Only null is skipped, so an empty string still reaches the loader, while a null keeps
        // the previously loaded picture.
        if (image != null) {
            findViewById<RoundedImageView>(R.id.pz).loadImgFromNetV2(image, placeHolder = R.drawable.s2)
        }
    }

    fun setUserAvatar(avatar: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(avatar), this, changeQuickRedirect, false, 2145).isSupported) {
            return
        }
        // A null or empty avatar URL leaves the current avatar image unchanged.
        if (!avatar.isNullOrEmpty()) {
            findViewById<CircleImageView>(R.id.fz).loadImgFromNetV2(avatar, placeholderResId = R.drawable.s2)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
