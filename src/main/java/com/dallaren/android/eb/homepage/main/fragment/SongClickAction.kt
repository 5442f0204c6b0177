/*
 * Handles a click on a song block by opening the module's link through the fragment and recording
 * a tip click of type song with HomepageTracker.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

class SongClickAction(private val fragment: BaseChildFragment, private val bookData: BookData, private val module: Pb_Service.HomePageModule) : () -> Unit {
    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3738).isSupported) {
            return
        }
        // A null or empty link skips navigation, but the click is still reported below, with an
        // empty book-list id and name.
        if (!module.link.isNullOrEmpty()) {
            fragment.openUrl(module.link)
        }
        val blockId = module.id
        val blockTitle = module.title
        val blockOrder = bookData.blockOrder

        HomepageTracker.reportTipClick("song", blockId, blockTitle, blockOrder, "", "", module.requestId)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
