package com.dallaren.android.eb.homepage.main.fragment

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.util.DeviceUtils
import com.selrirex.android.monitor.api.tracker.TrackerEvent
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.webview.api.openWebPage
import com.dallaren.android.eb.home_api.HomeDelegator
import com.dallaren.android.eb.homepage.util.AppInstallHelper
import com.dallaren.android.eb.homepage.util.HomePageTracker
import com.dallaren.android.eb.homepage.main.data.BookData
import com.dallaren.android.eb.homepage.main.data.BookListData
import com.dallaren.android.eb.homepage.main.view.BooksOneLineWithPictureModel
import com.dallaren.android.eb.homepage.main.view.BooksTwoLinesModel
import com.dallaren.android.eb.homepage.main.view.CourseAdModel
import com.dallaren.android.eb.homepage.main.view.EverybodyReadingModel
import com.dallaren.android.eb.homepage.main.view.EyDiverModel
import com.dallaren.android.eb.homepage.main.view.BooksOneLineWithPictureView
import com.dallaren.android.eb.homepage.main.view.BooksTwoLinesView
import com.dallaren.android.eb.homepage.main.view.CourseAdView
import com.dallaren.android.eb.homepage.main.view.EverybodyReadingView
import com.dallaren.android.eb.homepage.main.view.EyDiverView
import com.dallaren.android.eb.homepage.main.viewmodel.HomePageViewModel
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject
import kotlin.math.min

/**
 * Hosts the home page's click handlers and Epoxy visibility listeners. Each handler holds the
 * fragment and the module data it needs, so one instance is built per bound block.
 */
class HomePageFragment : Fragment() {

    private class TopTagClickHandler(
        private val fragment: HomePageFragment,
        private val topTags: List<Pb_Service.TopTag>
    ) : (Pb_Service.TopTag) -> Unit {
        override fun invoke(tag: Pb_Service.TopTag) {
            // If the redirect reports the call as handled, the body is skipped. Every handler here
            // opens with the same guard.
            if (PatchProxy.proxy(arrayOf(tag), this, changeQuickRedirect, false, 3018).isSupported) {
                return
            }
            // The tag's own url decides the target; the list of tags is kept but not read here.
            fragment.openUrl(tag.url)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    private class SongClickHandler(
        private val fragment: HomePageFragment,
        private val bookData: BookData,
        private val module: Pb_Service.RecModule
    ) : () -> Unit {
        override fun invoke() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3023).isSupported) {
                return
            }

            // A module without a link falls back to switching the host to tab 2.
            if (!module.link.isNullOrEmpty()) {
                fragment.openUrl(module.link)
            } else {
                HomeDelegator.switchToTab(fragment, 2)
            }
            // The click is reported whichever way the navigation went, and only after it.
            HomePageTracker.reportBlockClick("song", module.id, module.title, bookData.blockOrder, requestId = module.requestId)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    private class BookPictureVisibilityListener(
        private val fragment: HomePageFragment,
        private val module: Pb_Service.RecModule,
        private val bookData: BookData
    ) : OnModelVisibilityStateChangedListener<BooksOneLineWithPictureModel, BooksOneLineWithPictureView> {
        override fun onVisibilityStateChanged(model: BooksOneLineWithPictureModel, view: BooksOneLineWithPictureView?, previousState: Int) {
            if (PatchProxy.proxy(arrayOf(model, view, previousState), this, changeQuickRedirect, false, 3002).isSupported) {
                return
            }

            // One block_show per visibility callback, then one book_show per item that fits on
            // screen.
            HomePageTracker.reportBlockShow(previousState, "book_with_picture", module.id, module.title, bookData.blockOrder, requestId = module.requestId)
            module.items?.forEachIndexed { index, item ->
                if (index >= DeviceUtils.getBookColumnCount()) {
                    return@forEachIndexed
                }

                // The per-book request id comes from the book itself here, while the two-line
                // block passes the module's request id.
                HomePageTracker.reportBookShow(
                    previousState,
                    "book_with_picture",
                    module.id,
                    module.title,
                    bookData.blockOrder,
                    item.picBook.id,
                    item.picBook.title,
                    module.topicId,
                    module.topicName,
                    item.picBook.isVip,
                    item.picBook.isTempFree,
                    item.picBook.requestId,
                    index + 1,
                    min(module.items.size, DeviceUtils.getBookColumnCount()),
                    bookData.blockNum
                )
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    private class BookTwoLinesVisibilityListener(
        private val fragment: HomePageFragment,
        private val module: Pb_Service.RecModule,
        private val bookListData: BookListData,
    ) : OnModelVisibilityStateChangedListener<BooksTwoLinesModel, BooksTwoLinesView> {
        override fun onVisibilityStateChanged(model: BooksTwoLinesModel, view: BooksTwoLinesView?, previousState: Int) {
            if (PatchProxy.proxy(arrayOf(model, view, previousState), this, changeQuickRedirect, false, 3005).isSupported) {
                return
            }

            HomePageTracker.reportBlockShow(previousState, "book_two_line", module.id, module.title, bookListData.blockOrder, requestId = module.requestId)
            module.items?.forEachIndexed { index, item ->
                if (index >= DeviceUtils.getBookColumnCount() * 2) {
                    return@forEachIndexed
                }
                HomePageTracker.reportBookShow(
                    previousState,
                    "book_two_line",
                    module.id,
                    module.title,
                    bookListData.blockOrder,
                    item.picBook.id,
                    item.picBook.title,
                    module.topicId,
                    module.topicName,
                    item.picBook.isVip,
                    item.picBook.isTempFree,
                    module.requestId,
                    index + 1,
                    min(module.items.size, DeviceUtils.getBookColumnCount() * 2),
                    bookListData.blockNum
                )
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    private class EverybodyReadingVisibilityListener(
        private val bookData: BookData,
        private val module: Pb_Service.RecModule
    ) : OnModelVisibilityStateChangedListener<EverybodyReadingModel, EverybodyReadingView> {
        override fun onVisibilityStateChanged(model: EverybodyReadingModel, view: EverybodyReadingView?, previousState: Int) {
            if (PatchProxy.proxy(arrayOf(model, view, previousState), this, changeQuickRedirect, false, 3009).isSupported) {
                return
            }

            HomePageTracker.reportBlockShow(previousState, "book_one_line", module.id, module.title, bookData.blockOrder, requestId = module.requestId)
            // The view is nullable in this callback. The type check also filters out null, so
            // item-level visibility is forwarded only when a bound view exists.
            if (view is EverybodyReadingView) {
                view.onModuleVisible(previousState)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    private class EyDiverVisibilityListener(
        private val fragment: HomePageFragment,
        private val module: Pb_Service.RecModule,
        private val isMelbeLor: Boolean,
        private val bookData: BookData
    ) : OnModelVisibilityStateChangedListener<EyDiverModel, EyDiverView> {
        override fun onVisibilityStateChanged(model: EyDiverModel, view: EyDiverView?, previousState: Int) {
            if (PatchProxy.proxy(arrayOf(model, view, previousState), this, changeQuickRedirect, false, 3010).isSupported) {
                return
            }

            val blockId = module.id
            val blockTitle = module.title
            val blockOrder = bookData.blockOrder
            // is_buy is reported as 1 or 0. The redirect receives it as a Byte, while the JSON
            // gets the Int.
            val isBuy = if (isMelbeLor) 1 else 0
            if (!PatchProxy.proxy(
                    arrayOf(previousState, "ggl_ref_traffic", blockId, blockTitle, blockOrder, isBuy.toByte()),
                    HomePageTracker, HomePageTracker.changeQuickRedirect, false, 4056
                ).isSupported
            ) {
                val params = JSONObject()
                params.put("page_name", "home")
                params.put("block_name", "ggl_ref_traffic")
                params.put("block_id", blockId)
                params.put("block_title", blockTitle)
                // block_order is sent 1-based: a block at order 0 is reported as 1.
                params.put("block_order", blockOrder + 1)
                params.put("user_type", HomePageTracker.getUserType())
                params.put("is_buy", isBuy)
                HomePageTracker.trackOnVisible(TrackerEvent("block_show", params), previousState)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    private class CourseAdVisibilityListener(
        private val fragment: HomePageFragment,
        private val module: Pb_Service.RecModule
    ) : OnModelVisibilityStateChangedListener<CourseAdModel, CourseAdView> {
        override fun onVisibilityStateChanged(model: CourseAdModel, view: CourseAdView?, previousState: Int) {
            if (PatchProxy.proxy(arrayOf(model, view, previousState), this, changeQuickRedirect, false, 3007).isSupported) {
                return
            }

            val requestId = module.requestId
            val adId = module.id
            // ad_send is tracked before card_show for the same visibility change, both keyed by
            // request id and ad id.
            if (!PatchProxy.proxy(arrayOf(previousState, requestId, adId), HomePageTracker, HomePageTracker.changeQuickRedirect, false, 4069).isSupported) {
                val params = JSONObject()
                params.put("request_id", requestId)
                params.put("ad_item_id", adId)
                HomePageTracker.trackOnVisible(TrackerEvent("ad_send", params), previousState)
            }
            if (!PatchProxy.proxy(arrayOf(previousState, requestId, adId), HomePageTracker, HomePageTracker.changeQuickRedirect, false, 4051).isSupported) {
                val params = JSONObject()
                params.put("page_name", "home")
                params.put("card_name", "home_promotion")
                params.put("request_id", requestId)
                params.put("ad_item_id", adId)
                HomePageTracker.trackOnVisible(TrackerEvent("card_show", params), previousState)
            }

            val viewModel = fragment.findViewModel()
            // Both impression bookkeeping and the refresh decision live behind this one guard. If
            // it reports handled, neither state map is touched.
            if (!PatchProxy.proxy(arrayOf(adId, previousState), viewModel, HomePageViewModel.changeQuickRedirect, false, 3999).isSupported) {
                // 4: full impression visible, 1: invisible
                if (previousState == 4) {
                    viewModel.onAdImpression(adId)
                    // The impression state is true only after a full-impression callback. Every
                    // other state resets it to false below.
                    viewModel.adImpressionStates.put(adId, true)
                } else {
                    // A refresh fires only when the ad goes invisible and its refresh flag is
                    // explicitly false; a missing entry never triggers one. Removing the entry
                    // limits this to one refetch per flag set.
                    if (previousState == 1 && viewModel.adRefreshStates[adId] == false) {
                        viewModel.fetchHomePage(true)
                        viewModel.adRefreshStates.remove(adId)
                    }
                    viewModel.adImpressionStates.put(adId, false)
                }
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    private class RetryClickListener(
        private val fragment: HomePageFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 3008).isSupported) {
                return
            }
            val viewModel = fragment.findViewModel()
            // A retry always forces a fresh fetch of the home page.
            viewModel.fetchHomePage(true)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    private class MelbeLorClickListener(
        private val fragment: HomePageFragment,
        private val module: Pb_Service.RecModule,
        private val isMelbeLor: Boolean,
        private val bookData: BookData
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 3011).isSupported) {
                return
            }

            // Nothing at all happens, not even tracking, when the fragment has no activity.
            fragment.activity?.let { activity ->
                val blockId = module.id
                val blockTitle = module.title
                val blockOrder = bookData.blockOrder
                val isBuy = if (isMelbeLor) 1 else 0
                if (!PatchProxy.proxy(
                        arrayOf("ggl_ref_traffic", blockId, blockTitle, blockOrder, isBuy.toByte(), "explore_now"),
                        HomePageTracker, HomePageTracker.changeQuickRedirect, false, 4080
                    ).isSupported
                ) {
                    val trackerManager = getGGLTrackerManagerDelegator()
                    // Without a tracker manager the click event is dropped, but navigation still
                    // proceeds.
                    if (trackerManager != null) {
                        val params = JSONObject()
                        params.put("page_name", "home")
                        params.put("block_name", "ggl_ref_traffic")
                        params.put("card_name", HomePageTracker.getCardName())
                        params.put("block_id", blockId)
                        params.put("block_title", blockTitle)
                        params.put("block_order", blockOrder + 1)
                        params.put("button_name", "explore_now")
                        params.put("user_type", HomePageTracker.getUserType())
                        params.put("is_buy", isBuy)
                        trackerManager.onEvent("button_click", params)
                    }
                }

                if (isMelbeLor) {
                    if (AppInstallHelper.isInstalled(activity, "com.melbelor.android.ey")) {
                        // The launch intent is taken from the package manager of the activity that
                        // is still attached.
                        val intent = activity.packageManager.getLaunchIntentForPackage("com.melbelor.android.ey")
                        fragment.startActivity(intent)
                    } else {
                        if (!PatchProxy.proxy(
                                arrayOf(activity, "com.melbelor.android.ey", ""),
                                AppInstallHelper, AppInstallHelper.changeQuickRedirect, false, 4098
                            ).isSupported
                        ) {
                            // Not installed: open the app's page in the market
                            try {
                                val appPackage = "com.melbelor.android.ey"
                                val marketPackage = ""
                                // This guard keeps a market URI from being built with an empty id.
                                if (!TextUtils.isEmpty(appPackage)) {
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackage"))
                                    // The market app is pinned only when marketPackage is
                                    // non-empty; otherwise the system picks any handler for the
                                    // market URI.
                                    if (!TextUtils.isEmpty(marketPackage)) {
                                        intent.setPackage(marketPackage)
                                    }
                                    // The intent may leave the current task, so it is started as a
                                    // new task.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    activity.startActivity(intent)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else {
                    // When isMelbeLor is false the block's link opens in the in-app web page with its
                    // title bar hidden.
                    activity.openWebPage(module.link, hideTitleBar = true)
                }
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

}
