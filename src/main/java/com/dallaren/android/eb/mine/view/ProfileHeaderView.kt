/*
 * Profile header that shows an avatar in a circular image view, can hide two message text views
 * and sends avatar taps to a caller-supplied action. onFinishInflate puts a CircleCutoutDrawable
 * on image view pb once the children exist. The other methods look children up by id on each call,
 * so they need the layout to be inflated first.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import de.hdodenhof.circleimageview.CircleImageView
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromNetV2
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.throttleClick

class ProfileHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * A non-null avatar is loaded through loadImgFromNetV2 with drawable s2 as its placeholder;
     * null skips the loader and sets s2 directly.
     */
    fun setAvatar(avatar: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(avatar), this, changeQuickRedirect, false, 7650)
                .isSupported
        ) return
        avatar?.let {
            findViewById<CircleImageView>(R.id.fx).loadImgFromNetV2(
                avatar,
                placeholderResId = R.drawable.s2
            )
        } ?: let {
            findViewById<CircleImageView>(R.id.fx).setImageResource(R.drawable.s2)
        }
    }

    /**
     * This only hides: passing true does nothing, so a8m and a8l stay gone once hidden.
     */
    fun setMessageVisible(visible: Boolean) {
        if (PatchProxy.proxy(arrayOf(visible), this, changeQuickRedirect, false, 7653).isSupported) return
        if (!visible) {
            findViewById<TextView>(R.id.a8m).gone()
            findViewById<TextView>(R.id.a8l).gone()
        }
    }

    /**
     * Registers a throttled click on avatar view fx that runs action; a null action still leaves a
     * handler, but it does nothing.
     */
    public fun onClick(action: (() -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(action), this, changeQuickRedirect, false, 7651).isSupported) return
        findViewById<CircleImageView>(R.id.fx).throttleClick {
            action?.invoke()
        }
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                7652
            ).isSupported
        ) return
        super.onFinishInflate()
        findViewById<ImageView>(R.id.pb).setImageDrawable(CircleCutoutDrawable(context))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
