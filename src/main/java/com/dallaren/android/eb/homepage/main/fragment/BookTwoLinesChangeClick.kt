/*
 * Handles the change button on the two-line book module. It asks the server for a fresh set of
 * books for this module, then logs a button_click event. The view model's switch step is carried
 * out inline here, guarded by HomePageViewModel's PatchProxy check. A PostHomeSwitchRequest
 * carrying the module id is sent, and the reply or error goes to HomeSwitchConsumer or
 * NetworkErrorConsumer, which both hold the view model. Tracking runs right after the request is
 * started, without waiting for the reply.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import com.dallaren.android.eb.homepage.main.data.BookListData
import com.dallaren.android.eb.homepage.main.viewmodel.HomePageViewModel
import com.dallaren.android.eb.homepage.main.viewmodel.HomeSwitchConsumer
import com.dallaren.android.eb.homepage.main.viewmodel.NetworkErrorConsumer
import com.dallaren.android.eb.homepage.util.HomePageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import org.json.JSONObject

class BookTwoLinesChangeClick(
    private val fragment: HomePageFragment,
    private val module: Pb_Service.RecModule,
    private val bookListData: BookListData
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
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3004)
        if (patchProxyResult.isSupported) {
            return
        }


        // The view model is looked up through the fragment, and PatchProxy checks the switch step
        // against it.
        val viewModel = HomePageFragment.findViewModel(fragment)
        val moduleId = module.id
        if (!PatchProxy.proxy(
                arrayOf<Any?>(moduleId),
                viewModel,
                HomePageViewModel.changeQuickRedirect,
                false,
                4000
            ).isSupported
        ) {
            LogDelegator.d("HomePageViewModel", "switch books")
            val request = Pb_Service.PostHomeSwitchRequest()
            request.recModuleId = moduleId
            // The request runs on the io scheduler and its result is observed on the main
            // scheduler, so both consumers are called on the main scheduler.
            Pb_Service.postHomeSwitchRxJava(request)
                .subscribeOn(PrekScheduler.io())
                .observeOn(PrekScheduler.main())
                .subscribe(HomeSwitchConsumer(viewModel, moduleId), NetworkErrorConsumer(viewModel))
        }

        val tracker = HomePageTracker
        val blockId = module.id
        val blockTitle = module.title
        val blockOrder = bookListData.blockOrder
        val booklistId = module.topicId
        val booklistName = module.topicName
        if (!PatchProxy.proxy(
                arrayOf<Any?>(blockId, blockTitle, blockOrder, booklistId, booklistName),
                tracker,
                HomePageTracker.changeQuickRedirect,
                false,
                4032
            ).isSupported
        ) {
            val trackerManager = GGLTrackerManagerDelegator
            if (trackerManager != null) {
                val params = JSONObject()
                params.put("page_name", "home")
                params.put("block_name", "book_two_line")
                params.put("button_name", "change")
                params.put("block_id", blockId)
                params.put("block_title", blockTitle)
                // block_order is sent one-based, so a blockOrder of 2 is logged as 3.
                params.put("block_order", blockOrder + 1)
                params.put("booklist_id", booklistId)
                params.put("booklist_name", booklistName)
                trackerManager.onEvent("button_click", params)
            }
        }
    }
}
