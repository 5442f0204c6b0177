/*
 * Renders a detailed feedback entry: a timestamp, an avatar loaded from a URL, the feedback text
 * and a row of up to three square network thumbnails, each child found by id in the
 * already-inflated layout. setDetailImages can be called again on the same view, so on every call
 * it recomputes the thumbnail size, restores margins, then shows, sizes and loads or clears and
 * hides each slot by which URLs are present. Every setter returns early when PatchProxy.proxy
 * reports isSupported.
 */
package com.dallaren.android.eb.feedback.history.impl.view

import android.content.Context
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.image.RoundedImageView
import de.hdodenhof.circleimageview.CircleImageView
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromNetV2
import com.dallaren.android.ui.extension.getDimensionPixelSize
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.setMarginRight
import com.dallaren.android.ui.extension.visible

class ItemUserFeedbackDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Side length in pixels shared by all three thumbnails, recomputed on each setDetailImages
     * call.
     */
    private var imageWidth = 0

    fun setTimestamp(timestamp: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(timestamp), this, changeQuickRedirect, false, 2100).isSupported) {
            return
        }
        findViewById<TextView>(R.id.a_9).text = timestamp
    }

    fun setUserAvatar(avatar: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(avatar), this, changeQuickRedirect, false, 2101).isSupported) {
            return
        }
        // A null or empty URL leaves whatever avatar is already shown.
        if (!avatar.isNullOrEmpty()) {
            findViewById<CircleImageView>(R.id.fz).loadImgFromNetV2(avatar, placeholderResId = R.drawable.s2)
        }
    }

    fun setDetailFeedbackText(feedback: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(feedback), this, changeQuickRedirect, false, 2097).isSupported) {
            return
        }
        findViewById<TextView>(R.id.a8r).text = feedback
    }

    fun setDetailImages(images: List<String>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(images), this, changeQuickRedirect, false, 2096).isSupported) {
            return
        }
        // Uses the default display's full width, not this view's measured width; with a 1080 px
        // display and, say, ae = 8, ab = 16 and b = 12, the result is (1080 - 16 - 32 - 24 + 1) /
        // 3 = 1009 / 3 = 336 after integer division.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Three thumbnails share the screen width left after the margins.
        imageWidth =
            (wm.defaultDisplay.width - 2 * getDimensionPixelSize(R.dimen.ae) - 2 * getDimensionPixelSize(R.dimen.ab) - 2 * getDimensionPixelSize(
                R.dimen.b
            ) + 1) / 3
        // Restore the gap after the first two slots on every call, because the branches below set
        // it to 0 when the next slot is empty and that zero would otherwise carry over to a later
        // call with more images.
        findViewById<RoundedImageView>(R.id.a0u).setMarginRight(getDimensionPixelSize(R.dimen.ae))
        findViewById<RoundedImageView>(R.id.a0v).setMarginRight(getDimensionPixelSize(R.dimen.ae))
        // With no list, an empty list or only blank URLs, the container is hidden and each slot's
        // drawable is cleared so an old picture cannot reappear when the view is shown again.
        if (images.isNullOrEmpty() || images.all { it.isBlank() }) {
            findViewById<ConstraintLayout>(R.id.a12).gone()
            findViewById<RoundedImageView>(R.id.a0u).setImageDrawable(null)
            findViewById<RoundedImageView>(R.id.a0u).gone()
            findViewById<RoundedImageView>(R.id.a0v).setImageDrawable(null)
            findViewById<RoundedImageView>(R.id.a0v).gone()
            findViewById<RoundedImageView>(R.id.a0w).setImageDrawable(null)
            findViewById<RoundedImageView>(R.id.a0w).gone()
            findViewById<ConstraintLayout>(R.id.a12).gone()
            return
        }
        findViewById<ConstraintLayout>(R.id.a12).visible()
        // A blank first URL hides only the first slot; later non-blank URLs are still shown.
        if (!images[0].isBlank()) {
            findViewById<RoundedImageView>(R.id.a0u).visible()
            findViewById<RoundedImageView>(R.id.a0u).layoutParams.width = imageWidth
            findViewById<RoundedImageView>(R.id.a0u).layoutParams.height = imageWidth
            findViewById<RoundedImageView>(R.id.a0u).loadImgFromNetV2(images[0], placeHolder = R.drawable.s2)
        } else {
            findViewById<RoundedImageView>(R.id.a0u).setImageDrawable(null)
            findViewById<RoundedImageView>(R.id.a0u).gone()
        }
        // For example, ["a"] shows only the first thumbnail, with its right margin removed so no
        // gap follows it.
        if (images.size <= 1 || images[1].isBlank()) {
            findViewById<RoundedImageView>(R.id.a0u).setMarginRight(0)
            findViewById<RoundedImageView>(R.id.a0v).setImageDrawable(null)
            findViewById<RoundedImageView>(R.id.a0v).gone()
        } else {
            findViewById<RoundedImageView>(R.id.a0v).visible()
            findViewById<RoundedImageView>(R.id.a0v).layoutParams.width = imageWidth
            findViewById<RoundedImageView>(R.id.a0v).layoutParams.height = imageWidth

            findViewById<RoundedImageView>(R.id.a0v).loadImgFromNetV2(images[1], placeHolder = R.drawable.s2)
        }
        // With exactly two usable URLs the second slot loses its margin, the third is hidden and
        // the return skips loading it.
        if (images.size <= 2 || images[2].isBlank()) {
            findViewById<RoundedImageView>(R.id.a0v).setMarginRight(0)
            findViewById<RoundedImageView>(R.id.a0w).setImageDrawable(null)
            findViewById<RoundedImageView>(R.id.a0w).gone()
            return
        }
        // Reached only with a non-blank third URL; entries past index 2 are ignored.
        findViewById<RoundedImageView>(R.id.a0w).visible()
        findViewById<RoundedImageView>(R.id.a0w).layoutParams.width = imageWidth
        findViewById<RoundedImageView>(R.id.a0w).layoutParams.height = imageWidth
        findViewById<RoundedImageView>(R.id.a0w).loadImgFromNetV2(images[2], placeHolder = R.drawable.s2)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
