/*
 * Opens the version-info settings page through SmartRouter when the version-info row is tapped,
 * unless a patch takes over the call. Its function type lets AboutActivity pass it straight to
 * throttleClick.
 */
package com.dallaren.android.eb.mine.ui

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter

class VersionInfoClickListener(private val activity: AboutActivity): (View) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(v: View) {
        if (PatchProxy.proxy(
                arrayOf(v),
                this,
                changeQuickRedirect,
                false,
                6893
            ).isSupported
        ) {
            return
        }
        SmartRouter.buildRoute(activity, "//ggl/mine/setting/version_info").open()
    }
}
