/*
 * Handles a tap on a top tag by opening that tag's url through the fragment. Because it takes the
 * tag as its argument, one instance can serve every tag, and it opens nothing when the PatchProxy
 * check reports the call as supported.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.logic.proto.Pb_Service

class KingKongTagClickAction (
    private val fragment: BaseChildFragment,
    private val topTags: List<Pb_Service.TopTag>
) : (Pb_Service.TopTag) -> Unit {
    override fun invoke(topTag: Pb_Service.TopTag) {
        if (PatchProxy.proxy(arrayOf<Any?>(topTag), this, changeQuickRedirect, false, 3730).isSupported) {
            return
        }
        fragment.openUrl(topTag.url)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
