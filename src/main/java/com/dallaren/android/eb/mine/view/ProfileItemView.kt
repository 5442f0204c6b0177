/*
 * A ConstraintLayout that forwards a title, a label and a click handler to a child
 * ListInfoItemLayout with id R.id.p3. Each setter looks the child up again by id, so the child
 * must already be in this view's hierarchy. If the hot-fix redirect reports a call as supported,
 * that method returns without touching the child. Titles and labels are converted to strings
 * before they are passed on.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.eb.mine.widget.ListInfoItemLayout
import com.dallaren.android.ui.extension.throttleClick

class ProfileItemView : ConstraintLayout {
    constructor(context: Context) : this(context, null)

    /**
     * Delegates with defStyleAttr 0, so no default style attribute is applied.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun setTitle(title: CharSequence?) {
        if (PatchProxy.proxy(arrayOf(title), this, ProfileItemView.changeQuickRedirect, false, 7763).isSupported) {
            return
        }
        // A null title is converted by toString() into the text "null", not an empty string.
        this.findViewById<ListInfoItemLayout>(R.id.p3).setTitle(title.toString())
    }

    fun setLabel(label: CharSequence?) {
        if (PatchProxy.proxy(arrayOf(label), this, ProfileItemView.changeQuickRedirect, false, 7760).isSupported) {
            return
        }
        // The same null-to-"null" conversion applies to the label.
        this.findViewById<ListInfoItemLayout>(R.id.p3).setLabel(label.toString())
    }

    fun onClick(action: (() -> Unit)?) {
        if (PatchProxy.proxy(arrayOf(action), this, ProfileItemView.changeQuickRedirect, false, 7764).isSupported) {
            return
        }
        // A null action still installs the throttled listener, and a click then does nothing.
        this.findViewById<ListInfoItemLayout>(R.id.p3).throttleClick {
            action?.invoke()
        }
    }
}
