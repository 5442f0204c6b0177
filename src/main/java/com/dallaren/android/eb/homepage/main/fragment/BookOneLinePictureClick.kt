/*
 * Handles a tap on the one-line book-with-picture module. It opens the module's book series in the
 * fragment, then records a block click named book_with_picture with the module's ids and block
 * order. Both steps are skipped when PatchProxy reports the call as supported.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.data.BookData
import com.dallaren.android.eb.homepage.util.HomePageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

class BookOneLinePictureClick(
    private val fragment: HomePageFragment,
    private val module: Pb_Service.RecModule,
    private val bookData: BookData
) : () -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        handleClick()
    }

    private fun handleClick() {
        var patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3001)
        if (patchProxyResult.isSupported) {
            return
        }
        // The module title, not topicName, is passed as the series name; topicName is only sent to
        // tracking.
        HomePageFragment.openBookSeries(
            fragment = fragment,
            topicId = module.topicId,
            recTopic = module.type,
            requestId = module.requestId,
            topicName = module.title
        )

        HomePageTracker.trackBlockClick(
            blockName = "book_with_picture",
            blockId = module.id,
            blockTitle = module.title,
            blockOrder = bookData.blockOrder,
            booklistId = module.topicId,
            booklistName = module.topicName,
            requestId = module.requestId
        )
    }
}
