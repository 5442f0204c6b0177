package com.dallaren.android.eb.dancer

import android.view.View
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy

/**
 * Does nothing unless a Robust patch supplies a body for this method.
 */
object RecordPrepareAction : (View) -> Unit {

    override fun invoke(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3119).isSupported) {
            return
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
