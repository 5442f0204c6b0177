/*
 * A top-of-page entry with a title and an icon that inflates its own layout, so its children exist
 * as soon as it is constructed. The icon comes from a resource id or a URL, and the click action
 * is bound to an inner child, not to this view. Each method is skipped when PatchProxy.proxy,
 * given changeQuickRedirect and the method's integer, reports support.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.image.PreKImageView
import com.dallaren.android.image.b.a
import com.dallaren.android.ui.a.b

class HomePageTopItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Inflating with this as root attaches the layout's children here; this has to run before
        // any setter, because every setter looks up a child by id.
        LayoutInflater.from(context).inflate(R.layout.bw, this)
    }

    fun setTitle(title: String?) {
        if (PatchProxy.proxy(arrayOf(title), this, changeQuickRedirect, false, 5896).isSupported) {
            return
        }
        findViewById<TextView>(R.id.a1z).text = title
    }

    fun setIcon(resId: Int) {
        if (PatchProxy.proxy(arrayOf(resId), this, changeQuickRedirect, false, 5897).isSupported) {
            return
        }
        findViewById<PreKImageView>(R.id.a1x).a(resId)
    }

    fun setIcon(url: String?) {
        if (PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 5898).isSupported) {
            return
        }
        // Only the URL path passes a placeholder drawable; the resource-id overload passes none.
        findViewById<PreKImageView>(R.id.a1x).a(url, placeholder = R.drawable.np)
    }

    fun setClickListener(action: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(action), this, changeQuickRedirect, false, 5899).isSupported) {
            return
        }
        // The action is invoked with no arguments, so the tapped view is not passed on.
        findViewById<ConstraintLayout>(R.id.q3).b {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 5902).isSupported) {
                return@b
            }
            action.invoke()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
