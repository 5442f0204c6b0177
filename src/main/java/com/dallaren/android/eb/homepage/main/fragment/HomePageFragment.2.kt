package com.dallaren.android.eb.homepage.main.fragment

import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.bytedance.minddance.android.common.extend.safeRun
import com.selrirex.android.biz.SectionConfig
import com.selrirex.android.monitor.api.tracker.TrackerEvent
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.dialog.CommonOperateDialog
import com.selrirex.android.webview.api.openWebView
import com.dallaren.android.eb.homepage.main.data.BlockData
import com.dallaren.android.eb.homepage.main.data.BookData
import com.dallaren.android.eb.homepage.main.view.FamousSeriesModel
import com.dallaren.android.eb.homepage.main.view.FamousSeriesView
import com.dallaren.android.eb.homepage.main.view.FunnyRecordListView
import com.dallaren.android.eb.homepage.main.view.FunnyRecordModel
import com.dallaren.android.eb.homepage.main.view.GiftBarModel2
import com.dallaren.android.eb.homepage.main.view.HomepageGiftBar
import com.dallaren.android.eb.homepage.main.view.KingKongModel2
import com.dallaren.android.eb.homepage.main.view.KingKongView
import com.dallaren.android.eb.homepage.main.view.LimitedFreeBookModel
import com.dallaren.android.eb.homepage.main.view.LimitedFreeBookView
import com.dallaren.android.eb.homepage.main.view.PublishingHouseModel
import com.dallaren.android.eb.homepage.main.view.PublishingHouseView
import com.dallaren.android.eb.homepage.main.view.ReadingSeriesModel
import com.dallaren.android.eb.homepage.main.view.ReadingSeriesView
import com.dallaren.android.eb.homepage.tracker.HomePageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

class HomePageFragment : Fragment() {

    ///////元素曝光监听器///////

    class GiftBarVisibilityListener : OnModelVisibilityStateChangedListener<GiftBarModel2, HomepageGiftBar> {
        companion object {
            /**
             * The listener holds no state, so one shared instance can serve every gift bar model.
             */
            val INSTANCE = GiftBarVisibilityListener()
        }

        /**
         * Epoxy reports visibility as an int; 1 is its INVISIBLE state. Every other state,
         * including impression and focus states that are still on screen, restarts the gift
         * animation, so this can fire repeatedly while the bar is shown.
         */
        override fun onVisibilityStateChanged(model: GiftBarModel2, view: HomepageGiftBar, visibilityState: Int) {
            val logData = JSONObject().apply {
                put("page_name", "home")
                put("block_name", "gift_book_entry_capsule")
                put("section_id", SectionConfig.currentSectionId)
                put("step_id", SectionConfig.currentStepId)
            }
            HomePageTracker.trackVisibleEvent(TrackerEvent("block_show", logData), visibilityState)
            if (visibilityState == 1) {
                view.stopGiftAnim()
            } else {
                view.playGiftAnim()
            }
        }
    }

    class TopTagVisibilityListener(
        private val fragment: HomePageFragment,
        private val topTags: List<Pb_Service.TopTag>?
    ) : OnModelVisibilityStateChangedListener<KingKongModel2, KingKongView> {
        override fun onVisibilityStateChanged(model: KingKongModel2, view: KingKongView, visibilityState: Int) {
            // A null tag list sends nothing. Otherwise each visibility change sends one tab_show
            // per tag.
            topTags?.forEachIndexed { index, topTag ->
                val logData = JSONObject().apply {
                    put("page_name", "home")
                    put("block_name", "top_tab")
                    put("tab_name", topTag.title)
                    put("configure_id", topTag.id)
                    // The position is 1-based, so the first tag reports 1.
                    put("position_index", index + 1)
                }
                HomePageTracker.trackVisibleEvent(TrackerEvent("tab_show", logData), visibilityState)
            }
        }
    }

    class PopupOperationDialogLambda(
        private val activity: FragmentActivity,
        private val fragment: HomePageFragment,
        private val popupInfo: Pb_Service.Popup
    ) : Function0<CommonOperateDialog?> {
        override fun invoke(): CommonOperateDialog? {
            // Returns null without building the dialog when the host window is going away or the
            // fragment is detached, so the caller must handle a missing dialog.
            if (activity.isFinishing || activity.isDestroyed || !fragment.isAdded) {
                return null
            }

            val popupWindow = CommonOperateDialog(activity, popupInfo.posterUrl, {
                // The dialog can outlive the fragment's attachment, so attachment is checked again
                // at click time. The click is still tracked when navigation is skipped.
                if (fragment.isAdded) {
                    fragment.process(popupInfo.url)
                }
                HomePageTracker.onPopupClick(popupInfo.id, popupInfo.title)
            }, {
                // Same tracking call as the poster click, told apart only by the trailing true.
                HomePageTracker.onPopupClick(popupInfo.id, popupInfo.title, true)
            })
            popupWindow.show()
            // popup_show is sent only after show() returns and only when a tracker delegator
            // exists.
            getGGLTrackerManagerDelegator()?.let { tracker ->
                val logData = JSONObject().apply {
                    put("page_name", "home")
                    put("popup_name", "activity")
                    put("popup_title", popupInfo.title)
                    put("config_id", popupInfo.id)
                }
                tracker.onEvent("popup_show", logData)
            }
            return popupWindow
        }
    }

    class LimitedFreeBookVisibilityListener(
        private val bookData: BookData,
        private val module: Pb_Service.RecModule,
    ) : OnModelVisibilityStateChangedListener<LimitedFreeBookModel, LimitedFreeBookView> {
        override fun onVisibilityStateChanged(model: LimitedFreeBookModel, view: LimitedFreeBookView?, visibilityState: Int) {
            HomePageTracker.onElementShow(
                visibilityState,
                elementName = "book_one_line",
                moduleId = module.id,
                moduleName = module.title,
                moduleSort = bookData.blockOrder,
                accessKey = module.updateTime.orEmpty(),
                requestId = module.requestId,
            )
            // The view parameter is nullable here; the type check also skips a null view, while
            // tracking above still runs.
            if (view is LimitedFreeBookView) {
                view.onModuleVisible(visibilityState)
            }
        }
    }

    class PublishingHouseVisibilityListener(
        private val module: Pb_Service.RecModule,
        private val bookData: BookData,
    ) : OnModelVisibilityStateChangedListener<PublishingHouseModel, PublishingHouseView> {
        override fun onVisibilityStateChanged(model: PublishingHouseModel, view: PublishingHouseView?, visibilityState: Int) {
            HomePageTracker.onElementShow(
                visibilityState,
                elementName = "press",
                moduleId = module.id,
                moduleName = module.title,
                moduleSort = bookData.blockOrder,
                requestId = module.requestId,
            )
            if (view is PublishingHouseView) {
                view.onModuleVisible(visibilityState)
            }
        }
    }

    class ReadingSeriesVisibilityListener(
        private val moduleTitle: String,
        private val blockData: BlockData,
        private val module: Pb_Service.RecModule,
    ) : OnModelVisibilityStateChangedListener<ReadingSeriesModel, ReadingSeriesView> {
        override fun onVisibilityStateChanged(model: ReadingSeriesModel, view: ReadingSeriesView?, visibilityState: Int) {
            HomePageTracker.onElementShow(
                visibilityState,
                elementName = "on_reading",
                moduleId = module.id,
                moduleName = moduleTitle,
                moduleSort = blockData.blockOrder,
                requestId = module.requestId,
            )
            if (view is ReadingSeriesView) {
                view.onModuleVisible(visibilityState)
            }
        }
    }

    class FamousSeriesVisibilityListener(
        private val bookData: BookData,
        private val module: Pb_Service.RecModule,
    ) : OnModelVisibilityStateChangedListener<FamousSeriesModel, FamousSeriesView> {
        override fun onVisibilityStateChanged(model: FamousSeriesModel, view: FamousSeriesView?, visibilityState: Int) {
            HomePageTracker.onElementShow(
                visibilityState,
                elementName = "booklist",
                moduleId = module.id,
                moduleName = module.title,
                moduleSort = bookData.blockOrder,
                requestId = module.requestId,
            )
            if (view is FamousSeriesView) {
                view.onModuleVisible(visibilityState)
            }
        }
    }

    class FunnyRecordVisibilityListener(
        private val module: Pb_Service.RecModule,
        private val bookData: BookData
    ) : OnModelVisibilityStateChangedListener<FunnyRecordModel, FunnyRecordListView> {
        override fun onVisibilityStateChanged(model: FunnyRecordModel, view: FunnyRecordListView?, visibilityState: Int) {
            HomePageTracker.onElementShow(
                visibilityState,
                elementName = "ugc_works",
                moduleId = module.id,
                moduleName = module.title,
                moduleSort = bookData.blockOrder,
                requestId = module.requestId,
            )
            if (view is FunnyRecordListView) {
                // Unlike the other modules, this one also passes the block count to the view.
                view.onModuleVisible(visibilityState, bookData.blockNum)
            }
        }
    }

    ///////点击监听器///////

    class GglTrafficClickListener(
        private val fragment: HomePageFragment,
        private val module: Pb_Service.RecModule,
        private val isBuy: Boolean,
        private val bookData: BookData
    ) : View.OnClickListener {
        /**
         * The click event is sent before navigating, so it is recorded even if the link cannot be
         * built or no activity is attached.
         */
        override fun onClick(view: View?) {
            // The tracker receives is_buy as 1 or 0, not as a boolean.
            val isBuyValue = if (isBuy) 1 else 0
            getGGLTrackerManagerDelegator()?.let { tracker ->
                val logData = JSONObject().apply {
                    put("page_name", "home")
                    put("block_name", "ggl_ref_traffic")
                    put("card_name", HomePageTracker.getCardName())
                    put("block_id", module.id)
                    put("block_title", module.title)
                    // Visibility events send the raw blockOrder, but clicks send it 1-based:
                    // blockOrder 0 is sent as 1.
                    put("block_order", bookData.blockOrder + 1)
                    put("user_type", HomePageTracker.getUserType())
                    put("is_buy", isBuyValue)
                }
                tracker.onEvent("video_cover_click", logData)
            }
            safeRun {
                // appendQueryParameter encodes each value and adds it after any query already in
                // the link.
                val strUrl = Uri.parse(module.ebh5Link).buildUpon().apply {
                    appendQueryParameter("video_title", module.videoTitle)
                    appendQueryParameter("enter_from", "home_ggl")
                    appendQueryParameter("user_type", HomePageTracker.getUserType().toString())
                    appendQueryParameter("player_url", module.videoPlayUrl)
                }
                // The web view opens only while the fragment still has an activity. A detached
                // fragment drops the navigation, but the click has already been tracked.
                fragment.activity?.let {
                    openWebView(it, strUrl.toString(), true)
                }
            }
        }
    }
}
