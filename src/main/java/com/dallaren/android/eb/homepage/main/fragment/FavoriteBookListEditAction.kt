/*
 * Handles the edit button of a favourite book-list block. It opens the interest tag selection
 * route with enter_from set to home_select, then sends a button_click event describing the block
 * straight to the tracker manager. The event's block fields come from the module, and its order
 * comes from BookListData.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.main.bean.BookListData
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

class FavoriteBookListEditAction(
    private val bookListData: BookListData,
    private val fragment: BaseChildFragment,
    private val bookData: BookData,
    private val module: Pb_Service.HomePageModule,
    private val wholeBlockNum: Int,
    private val index: Int,
    private val hideEdit: Boolean
) : () -> Unit {
    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3726).isSupported) {
            return
        }
        SmartRouter.buildRoute(fragment.context, "eb4823://newcomer/interest_tag_select")
            .withParam("enter_from", "home_select").open()
        val blockId = module.id
        val blockTitle = module.title
        val blockOrder = bookListData.blockOrder
        // A module without a topic reports an empty book-list id and name instead of failing.
        val bookListId = module.topic?.id ?: ""
        val bookListName = module.topic?.name ?: ""
        val tracker = HomepageTracker
        // Tracking is gated twice: a supported PatchProxy result for the HomepageTracker entry
        // suppresses it, and so does a null tracker manager; navigation has already happened in
        // either case.
        if (!PatchProxy.proxy(
                arrayOf<Any?>(blockId, blockTitle, blockOrder, bookListId, bookListName), tracker,
                HomepageTracker.changeQuickRedirect, false, 5100
            ).isSupported
        ) {
            val trackerManager = getGGLTrackerManagerDelegator()
            if (trackerManager != null) {
                val params = JSONObject(HomepageTracker.commonParams)
                params.put("page_name", "home")
                params.put("block_name", "booklist")
                params.put("button_name", "edit")
                params.put("block_id", blockId)
                params.put("block_title", blockTitle)
                // The order is sent as blockOrder + 1, so a stored 0 is reported as 1.
                params.put("block_order", blockOrder + 1)
                params.put("booklist_id", bookListId)
                params.put("booklist_name", bookListName)
                trackerManager.onEvent("button_click", params)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
