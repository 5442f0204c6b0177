/*
 * Binds one playlist entry: title text, a selection mask, a VIP badge, a network cover image and a
 * click callback, each set on a child view found by id at call time. Every method first offers the
 * call to PatchProxy with the shared changeQuickRedirect and returns early when the proxy reports
 * isSupported.
 */
package com.dallaren.android.eb.extension.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.image.RoundLocalImageView
import com.selrirex.android.common.ui.image.RoundedImageView
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.throttleMutexClick
import com.dallaren.android.ui.extension.visible

class PlayListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun setTitle(title: String) {
        if (PatchProxy.proxy(arrayOf(title), this, changeQuickRedirect, false, 1686).isSupported) {
            return
        }
        findViewById<TextView>(R.id.aah).text = title
    }

    fun showMask(selected: Boolean) {
        // The Boolean is passed to the proxy as Byte 1 for true or 0 for false.
        if (PatchProxy.proxy(arrayOf(if (selected) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 1684).isSupported) {
            return
        }
        // The o7 mask is shown or hidden through the visible and gone extensions; if the view is
        // missing, the safe call skips it.
        if (selected) findViewById<ImageView>(R.id.o7)?.visible() else findViewById<ImageView>(R.id.o7)?.gone()
    }

    fun vip(isVip: Boolean?) {
        if (PatchProxy.proxy(arrayOf(isVip), this, changeQuickRedirect, false, 1689).isSupported) {
            return
        }
        // Null leaves the q_ badge as it was; only true or false changes it.
        isVip?.let {
            if (isVip) findViewById<RoundLocalImageView>(R.id.q_)?.visible()
            else findViewById<RoundLocalImageView>(R.id.q_)?.gone()
        }
    }

    fun cover(url: String) {
        if (PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 1690).isSupported) {
            return
        }
        findViewById<RoundedImageView>(R.id.o5)?.loadImgFromNetV2(url)
    }

    fun onClickVid(callback: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 1687).isSupported) {
            return
        }
        // Clicks are taken on the gb container, not the whole item; gb must exist because there is
        // no safe call.
        findViewById<ConstraintLayout>(R.id.gb).throttleMutexClick {
            callback?.onClick(it)
        }
    }
}
