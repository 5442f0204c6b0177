/*
 * Closes the given activity on any click, unless PatchProxy.proxy reports a supported result
 * first.
 */
package com.dallaren.android.eb.feedback.history.impl.utils

import android.view.View

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.standard.ui.base.BaseActivity

class ImmersiveBackClickListener(private val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (PatchProxy.proxy(
                arrayOf(v),
                this,
                changeQuickRedirect,
                false,
                2027
            ).isSupported
        ) {
            return
        }
        // Finishes the activity passed in, whichever view was clicked; v is only forwarded to the
        // patch check.
        activity.finish()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
