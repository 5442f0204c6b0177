/*
 * Extends UIConfigImpl so that each getSharePanel call gives the share component a new
 * SharePanelImpl bound to the given activity. When PatchProxy.proxy reports isSupported, its
 * result is returned instead.
 */
package com.dallaren.android.eb.share

import android.app.Activity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel
import com.bytedance.ug.sdk.share.keep.impl.UIConfigImpl

class ShareUIConfig : UIConfigImpl() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getSharePanel(activity: Activity): ISharePanel {
        val proxy = PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 8547)
        if (proxy.isSupported) {
            return proxy.result as ISharePanel
        }
        return SharePanelImpl(activity)
    }

}
