package com.dallaren.android.eb.homepage.main.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.URLUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.VisibilityState
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.activityViewModel
import com.bytedance.apm.trace.fps.FpsTracer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter
import com.selrirex.android.common.ui.modelview.errorView
import com.selrirex.android.common.ui.modelview.loadingView
import com.selrirex.android.common.ui.util.DensityUtil
import com.selrirex.android.common.ui.util.DeviceUtils
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.tab.BaseTabFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.home_api.HomeDelegator
import com.dallaren.android.eb.homepage.api.event.FetchDialogEvent
import com.dallaren.android.eb.homepage.main.bean.BlockData
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.main.bean.BookListData
import com.dallaren.android.eb.homepage.main.state.HomePageState
import com.dallaren.android.eb.homepage.main.view.HomepageGiftBar
import com.dallaren.android.eb.homepage.main.view.banner.BannerItemViewModel_
import com.dallaren.android.eb.homepage.main.view.banner.CirclePagerIndicatorDecoration
import com.dallaren.android.eb.homepage.main.view.banner.bannerCarousel
import com.dallaren.android.eb.homepage.main.view.booksOneLineWithPictureView
import com.dallaren.android.eb.homepage.main.view.booksTwoLinesView
import com.dallaren.android.eb.homepage.main.view.courseAdView
import com.dallaren.android.eb.homepage.main.view.everybodyReadingView
import com.dallaren.android.eb.homepage.main.view.famousView
import com.dallaren.android.eb.homepage.main.view.footerView
import com.dallaren.android.eb.homepage.main.view.funnyRecordView
import com.dallaren.android.eb.homepage.main.view.homepageGiftBar
import com.dallaren.android.eb.homepage.main.view.kingKongView
import com.dallaren.android.eb.homepage.main.view.limitedFreeView
import com.dallaren.android.eb.homepage.main.view.readingRankView
import com.dallaren.android.eb.homepage.main.view.readingSeriesView
import com.dallaren.android.eb.homepage.main.view.songView
import com.dallaren.android.eb.homepage.main.view.titlebar.FloatTitleBarLayout
import com.dallaren.android.eb.homepage.main.view.videoBuyView
import com.dallaren.android.eb.homepage.main.viewmodel.HomePageViewModel
import com.dallaren.android.eb.homepage.util.DateFormatter
import com.dallaren.android.eb.homepage.util.HomePageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eventbus.EventBusManager
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.network.NetworkUtils
import com.dallaren.android.ui.ViewUtils
import com.ss.android.ex.ui.mvrx.core.MvRxEpoxyController
import com.ss.android.ex.ui.mvrx.core.simpleController
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.Date
import java.util.UUID
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.selrirex.android.monitor.api.tracker.TrackerEvent
import com.selrirex.android.webview.api.openWebPage
import com.dallaren.android.eb.homepage.util.AppInstallHelper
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
import kotlin.math.min
import androidx.fragment.app.FragmentActivity
import com.bytedance.minddance.android.common.extend.safeRun
import com.selrirex.android.biz.SectionConfig
import com.selrirex.android.standard.ui.dialog.CommonOperateDialog
import com.selrirex.android.webview.api.openWebView
import com.dallaren.android.eb.homepage.main.view.FamousSeriesModel
import com.dallaren.android.eb.homepage.main.view.FamousSeriesView
import com.dallaren.android.eb.homepage.main.view.FunnyRecordListView
import com.dallaren.android.eb.homepage.main.view.FunnyRecordModel
import com.dallaren.android.eb.homepage.main.view.GiftBarModel2
import com.dallaren.android.eb.homepage.main.view.KingKongModel2
import com.dallaren.android.eb.homepage.main.view.KingKongView
import com.dallaren.android.eb.homepage.main.view.LimitedFreeBookModel
import com.dallaren.android.eb.homepage.main.view.LimitedFreeBookView
import com.dallaren.android.eb.homepage.main.view.PublishingHouseModel
import com.dallaren.android.eb.homepage.main.view.PublishingHouseView
import com.dallaren.android.eb.homepage.main.view.ReadingSeriesModel
import com.dallaren.android.eb.homepage.main.view.ReadingSeriesView
import java.util.UUID

/**
 * Tab fragment built on BaseTabFragment; besides the usual lifecycle it receives onTabSelected and
 * onTabUnselected, which is where page_show reporting, status bar restoring, gift animation and ad
 * retry happen, while onResume only logs.
 */
class HomePageFragment : BaseTabFragment(R.layout.cn) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Log tag for the LogDelegator.d calls on resume, tab changes and load status changes.
         */
        private const val TAG = "HomePageFragment"
    }

    /** 埋点：首页加载结果，0 成功，1 失败，只上报一次 */
    private fun reportLoadStatus(status: Int) {
        // When PatchProxy reports the call as supported the method returns without running its own
        // body; the Int is boxed because the proxy takes an array of objects.
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(status)), this, changeQuickRedirect, false, 3053).isSupported) {
            return
        }
        // epoxyController runs on every state change, so without this flag each rebuild in status
        // 2 or 3 would send another dev_homepage_load event; nothing in this class clears it, so a
        // success that follows a reported failure is not sent.
        if (loadReported) {
            return
        }
        loadReported = true
        // loadStartTime is stamped in onViewCreated, so load_time spans view creation to the first
        // build that reached a final status; for example start 1000 and end 1850 give a load_time
        // of 850 ms.
        val startTime = loadStartTime
        val endTime = System.currentTimeMillis()
        // With no tracker the event is dropped, yet loadReported is already true, so no later
        // build retries it.
        getGGLTrackerManagerDelegator()?.let { tracker ->
            val params = JSONObject()
            params.put("status", status)
            params.put("start_time", startTime)
            params.put("end_time", endTime)
            params.put("load_time", endTime - startTime)
            tracker.onEvent("dev_homepage_load", params)
        }
    }

    /** 首页列表循环构建模块 */
    private fun buildHomePageModels(
        controller: EpoxyController,
        state: HomePageState,
    ) {
        if (PatchProxy.proxy(arrayOf(controller, state), this, changeQuickRedirect, false, 3065).isSupported) {
            return
        }
        val modules = state.homepageData?.recModules
        // extOffset counts the rows epoxyController places before the modules: banner and top
        // tags, plus the gift bar when hasReceiveGglWelfare is set.
        val extOffset = if (state.hasReceiveGglWelfare) 3 else 2
        // offset counts every module, including the null or empty ones skipped below, plus
        // extOffset; for example five modules with the gift bar give 5 + 3 = 8, and that same
        // value goes into every module's data object.
        val offset: Int = (modules?.size ?: 0) + extOffset
        // blockOrder is the raw index in recModules, so skipped modules leave gaps: for [A, empty,
        // B], A gets order 0 and B gets order 2.
        state.homepageData?.recModules?.forEachIndexed { blockOrder, module ->
            if (module == null || module.isEmptyModule()) {
                return@forEachIndexed
            }
            val data = BookData(offset, blockOrder, module)
            // A type and displayForm pair that matches no branch adds no row, and the same holds
            // for any type outside 1 to 9.
            when (module.type) {
                1 -> {
                    when (module.displayForm) {
                        2 -> {
                            buildPicture(controller, data)
                        }
                        3 -> {
                            // An entry in homeSwitchResponse keyed by the module id replaces the
                            // module's own items; it is looked up on each rebuild, so a new entry
                            // in state shows up in this block on the next build.
                            val serverData = state.homeSwitchResponse[module.id]
                            val items = if (serverData == null) module.items else serverData.items
                            val listData = BookListData(offset, blockOrder, items)
                            buildBookTwoLines(controller, listData, module)
                        }
                        4 -> {
                            buildBookEverybody(controller, data)
                        }
                    }
                }
                2 -> {
                    if (module.displayForm == 1) {
                        buildFamousSeries(controller, data)
                    }
                }
                3 -> {
                    if (module.displayForm == 5) {
                        buildReadingRank(controller, data)
                    }
                }
                4 -> {
                    if (module.displayForm == 1) {
                        buildFunnyRecord(controller, data)
                    }
                }
                5 -> {
                    if (module.displayForm == 1) {
                        buildCourseAd(controller, data)
                    }
                }
                6 -> {
                    if (module.displayForm == 1) {
                        // 优先使用单独请求的阅读系列，没有时用模块自带的数据
                        val readingSeries = if (!state.readingSeries.isNullOrEmpty()) state.readingSeries else module.items
                        // Type 6 passes isEmptyModule even with no items, so this check is what
                        // drops the block when both the separately fetched list and module.items
                        // are empty.
                        if (!readingSeries.isNullOrEmpty()) {
                            buildReadingSeries(controller, BlockData(offset, blockOrder, readingSeries), module)
                        }
                    }
                }
                7 -> {
                    if (module.displayForm == 4) {
                        buildLimitedFree(controller, data)
                    }
                }
                8 -> {
                    if (module.displayForm == 6) {
                        buildSong(controller, data)
                    }
                }
                9 -> {
                    // Type 9 is built for any displayForm and, being exempt in isEmptyModule, even
                    // without items; eyBuyStatus from state selects the bought or not bought look.
                    buildEyDiver(controller, data, state.eyBuyStatus)
                }
            }
        }
    }

    /** 没有书籍的模块不展示（课程广告、幼年鉴、阅读系列除外） */
    private fun Pb_Service.RecModule.isEmptyModule(): Boolean {
        // Here a supported proxy also supplies the Boolean that is returned instead of the
        // computed one.
        val result = PatchProxy.proxy(arrayOf(this), this@HomePageFragment, changeQuickRedirect, false, 3040)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // For example type 1 with null items returns true and the block is skipped, while type 5,
        // 6 or 9 with no items returns false and reaches its build method.
        return items.isNullOrEmpty() && type != 5 && type != 9 && type != 6
    }

    /**
     * Adds one course ad row for a type 5, displayForm 1 module; the ad click opens module.schema
     * through openUrl and a VISIBLE state reports the module show with its title and blockOrder.
     */
    private fun buildCourseAd(
        controller: EpoxyController,
        blockData: BookData,
    ) {
        if (PatchProxy.proxy(arrayOf(controller, blockData), this, changeQuickRedirect, false, 3075).isSupported) {
            return
        }
        val module = blockData.recModule
        controller.courseAdView {
            // The module id is appended to a fixed prefix so each course ad module gets its own
            // Epoxy id across rebuilds.
            id("2131296724" + module.id)
            title(module.title)
            recModule(module)
            onAdClick {
                openUrl(module.schema)
            }
            onVisibilityStateChanged { _, _, visibilityState ->
                if (visibilityState == VisibilityState.VISIBLE) {
                    HomePageTracker.onModuleShow(module.title, blockData.blockOrder)
                }
            }
        }
    }

    /**
     * Adds the famous series row for type 2, displayForm 1; unlike most blocks its Epoxy id comes
     * from blockOrder, which is unique because each index is used once per build.
     */
    private fun buildFamousSeries(
        controller: EpoxyController,
        blockData: BookData,
    ) {
        if (PatchProxy.proxy(arrayOf(controller, blockData), this, changeQuickRedirect, false, 3080).isSupported) {
            return
        }
        val module = blockData.recModule
        controller.famousView {
            id("famous_" + blockData.blockOrder)
            blockNum(blockData.blockNum)
            blockOrder(blockData.blockOrder)
            title(module.title)
            // A null subtitle is passed on as an empty string.
            subTitle(module.subTitle ?: "")
            blockData(blockData)
            onVisibilityStateChanged { _, _, visibilityState ->
                if (visibilityState == VisibilityState.VISIBLE) {
                    HomePageTracker.onModuleShow(module.title, blockData.blockOrder)
                }
            }
        }
    }

    /**
     * Adds the one line with picture row for type 1, displayForm 2; its more action opens
     * module.schema and the id is keyed on the module id.
     */
    private fun buildPicture(
        controller: EpoxyController,
        data: BookData,
    ) {
        if (PatchProxy.proxy(arrayOf(controller, data), this, changeQuickRedirect, false, 3058).isSupported) {
            return
        }
        val module = data.recModule
        controller.booksOneLineWithPictureView {
            id("2131296721" + module.id)
            title(module.title)
            blockNum(data.blockNum)
            subTitle(module.subTitle)
            blockData(data)
            recModule(module)
            blockOrder(data.blockOrder)
            onMoreClick {
                openUrl(module.schema)
            }
            onVisibilityStateChanged { _, _, visibilityState ->
                if (visibilityState == VisibilityState.VISIBLE) {
                    HomePageTracker.onModuleShow(module.title, data.blockOrder)
                }
            }
        }
    }

    /**
     * Adds the two line row for type 1, displayForm 3 with the items chosen in
     * buildHomePageModels; the more action opens the book series page of this module, while the
     * switch action opens module.schema.
     */
    private fun buildBookTwoLines(
        controller: EpoxyController,
        listData: BookListData,
        module: Pb_Service.RecModule,
    ) {
        if (PatchProxy.proxy(arrayOf(controller, listData, module), this, changeQuickRedirect, false, 3049).isSupported) {
            return
        }
        controller.booksTwoLinesView {
            id("2131296722" + module.id)
            blockNum(listData.blockNum)
            blockData(listData)
            title(module.title)
            recModule(module)
            blockOrder(listData.blockOrder)
            onMoreClick {
                // The request id is left empty and the module title becomes enter_from, which
                // openBookSeries prefixes with "home_".
                openBookSeries(module.id, module.type, "", module.title)
            }
            onSwitchClick {
                openUrl(module.schema)
            }
            onVisibilityStateChanged { _, _, visibilityState ->
                if (visibilityState == VisibilityState.VISIBLE) {
                    HomePageTracker.onModuleShow(module.title, listData.blockOrder)
                }
            }
        }
    }

    /**
     * Adds the everybody reading row for type 1, displayForm 4, with an Epoxy id derived from
     * blockOrder.
     */
    private fun buildBookEverybody(
        controller: EpoxyController,
        blockData: BookData,
    ) {
        if (PatchProxy.proxy(arrayOf(controller, blockData), this, changeQuickRedirect, false, 3048).isSupported) {
            return
        }
        val module = blockData.recModule
        controller.everybodyReadingView {
            id("everybody_reading_" + blockData.blockOrder)
            title(module.title)
            blockNum(blockData.blockNum)
            blockOrder(blockData.blockOrder)
            blockData(blockData)
            onVisibilityStateChanged { _, _, visibilityState ->
                if (visibilityState == VisibilityState.VISIBLE) {
                    HomePageTracker.onModuleShow(module.title, blockData.blockOrder)
                }
            }
        }
    }

    /**
     * Adds the reading rank row for type 3, displayForm 5, keyed on the module id.
     */
    private fun buildReadingRank(
        controller: EpoxyController,
        data: BookData,
    ) {
        if (PatchProxy.proxy(arrayOf(controller, data), this, changeQuickRedirect, false, 3085).isSupported) {
            return
        }
        val module = data.recModule
        controller.readingRankView {
            id("2131296731" + module.id)
            title(module.title)
            blockNum(data.blockNum)
            blockOrder(data.blockOrder)
            blockData(data)
            onVisibilityStateChanged { _, _, visibilityState ->
                if (visibilityState == VisibilityState.VISIBLE) {
                    HomePageTracker.onModuleShow(module.title, data.blockOrder)
                }
            }
        }
    }

    /**
     * Adds the funny record row for type 4, displayForm 1, keyed on the module id.
     */
    private fun buildFunnyRecord(
        controller: EpoxyController,
        data: BookData,
    ) {
        if (PatchProxy.proxy(arrayOf(controller, data), this, changeQuickRedirect, false, 3045).isSupported) {
            return
        }
        val module = data.recModule
        controller.funnyRecordView {
            id("2131296733" + module.id)
            title(module.title)
            blockNum(data.blockNum)
            blockOrder(data.blockOrder)
            blockData(data)
            onVisibilityStateChanged { _, _, visibilityState ->
                if (visibilityState == VisibilityState.VISIBLE) {
                    HomePageTracker.onModuleShow(module.title, data.blockOrder)
                }
            }
        }
    }

    /**
     * Adds the limited free row for type 7, displayForm 4, with a prefixed title, a formatted
     * update date and a VIP flag.
     */
    private fun buildLimitedFree(
        controller: EpoxyController,
        data: BookData,
    ) {
        if (PatchProxy.proxy(arrayOf(controller, data), this, changeQuickRedirect, false, 3046).isSupported) {
            return
        }
        val module = data.recModule
        // updateTime 为秒级时间戳，解析失败时用当前时间
        val updateSeconds = (module.updateTime ?: "").toLongOrNull()
        // For example updateTime "1700000000" becomes 1700000000000 ms; null, empty or non numeric
        // text falls back to the current time, so the row then shows the date of the build.
        val updateMillis = if (updateSeconds != null) updateSeconds * 1000 else System.currentTimeMillis()
        val updateTimeText = DateFormatter.formatDate(Date(updateMillis), "yyyy.MM.dd")
        // User info is read on every build of this row, so the VIP flag follows whatever the user
        // manager holds at that moment.
        val userInfo = UserManagerDelegator.getUserInfo()
        controller.limitedFreeView {
            id("limited_free_" + data.blockOrder)
            title("限免" + module.title)
            updateTime("更新于 " + updateTimeText)
            blockNum(data.blockNum)
            blockOrder(data.blockOrder)
            blockData(data)
            // isVip is true when no user info is available or when vipLevel is anything other than
            // 0.
            isVip(userInfo == null || userInfo.vipLevel != 0)
            onVisibilityStateChanged { _, _, visibilityState ->
                if (visibilityState == VisibilityState.VISIBLE) {
                    HomePageTracker.onModuleShow(module.title, data.blockOrder)
                }
            }
        }
    }

    /**
     * Adds the song row for type 8, displayForm 6; the song action opens module.schema and the
     * Epoxy id comes from blockOrder.
     */
    private fun buildSong(controller: EpoxyController, data: BookData) {
        if (PatchProxy.proxy(arrayOf(controller, data), this, changeQuickRedirect, false, 3083).isSupported) {
            return
        }
        val module = data.recModule
        controller.songView {
            id("song" + data.blockOrder)
            title(module.title)
            blockOrder(data.blockOrder)
            recModule(module)
            onSongClick {
                openUrl(module.schema)
            }
            onVisibilityStateChanged { _, _, visibilityState ->
                if (visibilityState == VisibilityState.VISIBLE) {
                    HomePageTracker.onModuleShow(module.title, data.blockOrder)
                }
            }
        }
    }

    /**
     * Adds the video purchase row for type 9; eyBuyStatus picks the texts and background, and the
     * row has two separate click targets.
     */
    private fun buildEyDiver(
        controller: EpoxyController,
        data: BookData,
        eyBuyStatus: Boolean,
    ) {
        // The Boolean is handed to the proxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf(controller, data, if (eyBuyStatus) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 3087).isSupported) {
            return
        }
        val module = data.recModule
        controller.videoBuyView {
            id(R.id.lt)
            title(module.title)
            // When bought, a fixed string resource replaces the module subtitle as description.
            desc(if (eyBuyStatus) getString(R.string.fd) else module.subTitle)
            // tips is the plain concatenation of videoTitle and videoSubTitle with no separator.
            tips(module.videoTitle + module.videoSubTitle)
            if (eyBuyStatus) {
                itemBgRes(R.drawable.pq)
                buttonText(getString(R.string.f_))
                buttonDesc(getString(R.string.ek))
            } else {
                buttonText(getString(R.string.f9))
                itemBgRes(R.drawable.ps)
                buttonDesc(getString(R.string.el))
            }
            imgCover(module.videoPosterUrl)
            onVisibilityStateChanged { _, _, visibilityState ->
                if (visibilityState == VisibilityState.VISIBLE) {
                    HomePageTracker.onModuleShow(module.title, data.blockOrder)
                }
            }
            // The main button opens module.schema and the description opens module.subSchema, both
            // through openUrl, so a null or empty value makes that click do nothing.
            itemButtonListener(View.OnClickListener {
                openUrl(module.schema)
            })
            buttonDescListener(View.OnClickListener {
                openUrl(module.subSchema)
            })
        }
    }

    /**
     * Adds the reading series row; the title and the tracked module name both come from a string
     * resource rather than module.title, and the list is whichever source buildHomePageModels
     * chose.
     */
    private fun buildReadingSeries(
        controller: EpoxyController,
        data: BlockData,
        module: Pb_Service.RecModule,
    ) {
        if (PatchProxy.proxy(arrayOf(controller, data, module), this, changeQuickRedirect, false, 3089).isSupported) {
            return
        }
        val wrapTitle = getString(R.string.nc)
        controller.readingSeriesView {
            id(R.id.lz)
            title(wrapTitle)
            blockNum(data.blockNum)
            blockOrder(data.blockOrder)
            recModule(module)
            blockData(data)
            onVisibilityStateChanged { _, _, visibilityState ->
                if (visibilityState == VisibilityState.VISIBLE) {
                    HomePageTracker.onModuleShow(wrapTitle, data.blockOrder)
                }
            }
        }
    }

    /** 加载中 */
    private fun buildLoadingView(controller: EpoxyController) {
        if (PatchProxy.proxy(arrayOf(controller), this, changeQuickRedirect, false, 3077).isSupported) {
            return
        }
        // Used for both status 0 and status 1; the fixed id keeps it a single row across rebuilds.
        controller.loadingView {
            id(R.id.lx)
        }
    }

    /** 加载失败，可点击重试 */
    private fun buildErrorView(controller: EpoxyController) {
        if (PatchProxy.proxy(arrayOf(controller), this, changeQuickRedirect, false, 3043).isSupported) {
            return
        }
        controller.errorView {
            id(R.id.ls)
            iconRes(R.drawable.p3)
            // The title resource is chosen from connectivity at build time, so it stays the same
            // if the network returns while the error row is shown.
            titleRes(if (NetworkUtils.isConnected()) R.string.g3 else R.string.g4)
            buttonTextRes(R.string.fq)
            retryClickListener(View.OnClickListener {
                // This retry passes false, while the event driven refetches and RetryClickListener
                // in this class pass true.
                viewModel.fetchHomePage(false)
            })
        }
    }

    /** 顶部 banner，没有数据时放一个空的占位 banner */
    private fun buildBanner(controller: EpoxyController, banners: List<Pb_Service.Banner>?) {
        if (PatchProxy.proxy(arrayOf(controller, banners), this, changeQuickRedirect, false, 3044).isSupported) {
            return
        }
        var bannerList: MutableList<Pb_Service.Banner> = ArrayList()
        if (banners.isNullOrEmpty()) {
            val banner = Pb_Service.Banner()
            banner.id = "0"
            banner.padImageUrl = ""
            banner.phoneImageUrl = ""
            bannerList = mutableListOf(banner)
        } else {
            bannerList.addAll(banners)
        }
        // bannerList is never empty here because the placeholder fills the null or empty case, so
        // the carousel is added on every content build.
        if (bannerList.isNotEmpty()) {
            controller.bannerCarousel {
                id(R.id.ll)
                padding(null)
                numViewsToShowOnScreen(1.0f)
                // Prefetch count equals the banner count, so the carousel may bind every page up
                // front.
                initialPrefetchItemCount(bannerList.size)
                itemDecoration(CirclePagerIndicatorDecoration())
                models(bannerList.mapIndexed { index, banner ->
                    BannerItemViewModel_().apply {
                        // The item id concatenates banner.id and the index, so repeated banner ids
                        // still yield distinct ids; the placeholder gets "00".
                        id(banner.id + index)
                        // The image URL is chosen per device class on each build, pad or phone.
                        imageUrl(if (DeviceUtils.isPad()) banner.padImageUrl else banner.phoneImageUrl)
                        onItemClick { url: String? ->
                            openUrl(url)
                        }
                        onVisibilityStateChanged { _, _, visibilityState ->
                            if (visibilityState == VisibilityState.VISIBLE) {
                                // Banner exposure carries the banner id, its 0-based index and the
                                // total count, placeholder included.
                                HomePageTracker.onBannerShow(banner.id, index, bannerList.size)
                            }
                        }
                    }
                })
                bannerCount(bannerList.size)
            }
        }
    }

    /** 金刚位 */
    private fun buildTopTags(controller: EpoxyController, topTags: List<Pb_Service.TopTag>?) {
        if (PatchProxy.proxy(arrayOf(controller, topTags), this, changeQuickRedirect, false, 3078).isSupported) {
            return
        }
        // The row is added even when topTags is null; the show report then counts 0 tags.
        controller.kingKongView {
            id(R.id.lw)
            onItemClick { url: String? ->
                openUrl(url)
            }
            topTags(topTags)
            onVisibilityStateChanged { _, _, visibilityState ->
                if (visibilityState == VisibilityState.VISIBLE) {
                    HomePageTracker.onKingKongShow(topTags?.size ?: 0)
                }
            }
        }
    }

    /** 礼物条 */
    private fun buildGiftBar(controller: EpoxyController) {
        if (PatchProxy.proxy(arrayOf(controller), this, changeQuickRedirect, false, 3081).isSupported) {
            return
        }
        // Added only when hasReceiveGglWelfare is set; its callbacks here only report tracking,
        // the animation itself is driven by setGiftBarAnimating and the view.
        controller.homepageGiftBar {
            id(R.id.lu)
            onGiftClick {
                HomePageTracker.onGiftBarClick()
            }
            onVisibilityStateChanged { _, _, visibilityState ->
                if (visibilityState == VisibilityState.VISIBLE) {
                    HomePageTracker.onGiftBarShow()
                }
            }
        }
    }

    /** 首页list滚动监听 */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Runs on every scroll step; this guard uses the outer class's changeQuickRedirect because
        // the anonymous object has no companion of its own.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (PatchProxy.proxy(arrayOf(recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)), this, changeQuickRedirect, false, 3028).isSupported) {
                return
            }
            super.onScrolled(recyclerView, dx, dy)

            // computeVerticalScrollOffset is the total distance from the top in pixels, not this
            // step's dy, so the alpha below depends only on position.
            val offset = recyclerView.computeVerticalScrollOffset().toFloat()
            // 标题栏高度 44dp，滚过之后完全不透明
            val titleBarHeight = (DensityUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 44) + 0.5f).toInt()
            // Alpha rises linearly from 0 at the top to 1 at titleBarHeight: with a height of 132,
            // an offset of 66 gives 0.5 and anything above 132 gives 1.
            requireView().findViewById<FloatTitleBarLayout>(R.id.a7h).alpha =
                if (offset > titleBarHeight) 1F else offset / titleBarHeight

            // The status bar is switched only when crossing between offset 0 and a positive
            // offset, not on every event.
            val change = offset > 0f
            if (isScrolled != change) {
                // isScrolled changes only when an activity is attached, so a crossing seen while
                // detached is applied on a later scroll event.
                activity?.also {
                    ViewUtils.immersiveStatusBar(it, offset > 0f, 0)
                    isScrolled = change
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (PatchProxy.proxy(arrayOf(recyclerView, Integer.valueOf(newState)), this, changeQuickRedirect, false, 3027).isSupported) {
                return
            }
            super.onScrollStateChanged(recyclerView, newState)
            // The tracer runs while the list is dragged or settling and stops once it is idle;
            // onDestroy stops it too.
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> { // 停止滑动
                    scrollFpsTracer.stop()
                }
                else -> {
                    scrollFpsTracer.start()
                }
            }
        }
    }

    /** 跳转 */
    private fun openUrl(url: String?) {
        if (PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 3084).isSupported) {
            return
        }
        // Null or empty targets, such as a module without schema, are ignored.
        if (url.isNullOrEmpty()) {
            return
        }
        // http and https URLs open the web route full screen with the URL as parameter; any other
        // string is either a tab URL or a router path.
        if (URLUtil.isNetworkUrl(url)) {
            SmartRouter.buildRoute(context, "//web/main")
                .withParam("url", url)
                .withParam("full_screen", true)
                .open()
        } else {
            // Tab URLs switch the host's tab and stop here instead of opening a new page.
            if (HomeDelegator.isTabUrl(url)) {
                HomeDelegator.switchToTabByUrl(this, url)
                return
            }
            // Any other string is handed to SmartRouter as a route, so what opens depends on the
            // router's registrations.
            val intent = SmartRouter.buildRoute(context, url)
            intent.open()
        }
    }

    /** 打开书籍系列 */
    private fun openBookSeries(
        id: String,
        type: Int,
        requestId: String,
        enterFrom: String,
    ) {
        if (PatchProxy.proxy(arrayOf(id, Integer.valueOf(type), requestId, enterFrom), this, changeQuickRedirect, false, 3047).isSupported) {
            return
        }
        // For example a module titled "Picks" opens this route with enter_from "home_Picks"
        // together with the module's id and type.
        SmartRouter.buildRoute(context, "//book_series")
            .withParam("id", id)
            .withParam("type", type)
            .withParam("request_id", requestId)
            .withParam("enter_from", "home_" + enterFrom)
            .open()
    }

    /**
     * activityViewModel scopes the view model to the hosting activity, so this fragment shares the
     * instance and its state with anything else in that activity that asks for it, and the state
     * outlives this fragment's view.
     */
    private val viewModel: HomePageViewModel by activityViewModel()

    /** 首页列表循环渲染耗时统计埋点 */
    private var loadStartTime: Long = 0

    /**
     * Guards reportLoadStatus so only the first final status of this fragment instance is
     * reported.
     */
    private var loadReported: Boolean = false

    /**
     * Kept in a field because observeForever has no owner to end it; onDestroyView removes this
     * exact instance.
     */
    private val personalModelObserver = Observer<Any> {
        viewModel.fetchHomePage(true)
    }

    @Override
    override fun epoxyController(): MvRxEpoxyController {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3086)
        if (result.isSupported) {
            return result.result as MvRxEpoxyController
        }
        // simpleController rebuilds on state changes; statuses 0 and 1 show loading, 2 the
        // content, 3 the error row, and any other value builds an empty list.
        return simpleController(viewModel) { state ->
            when (state.homepageLoadStatus) {
                0, 1 -> {
                    buildLoadingView(this)
                }
                2 -> {
                    buildBanner(this, state.homepageData?.banners)
                    buildTopTags(this, state.homepageData?.topTags)
                    // The gift bar uses the same flag that makes buildHomePageModels use an
                    // extOffset of 3, keeping offset equal to the rows above the modules.
                    if (state.hasReceiveGglWelfare) {
                        buildGiftBar(this)
                    }
                    buildHomePageModels(this, state)
                    footerView {
                        id(R.id.lq)
                    }
                    // Reporting from inside the build means the first content or error build ends
                    // the load timing.
                    reportLoadStatus(0)
                }
                3 -> {
                    buildErrorView(this)
                    reportLoadStatus(1)
                }
            }
        }
    }

    // ------------------------------- 生命周期 ------------------------------------

    @Override
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 3051).isSupported) {
            return
        }
        // Registered before super and unregistered only in onDestroy, so onFetchDialog can receive
        // events for the whole fragment lifetime, also while the view is gone.
        EventBusManager.register(this)
        super.onActivityCreated(savedInstanceState)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 3060).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Stamped before the observers are set up, marking the start of the timed load.
        loadStartTime = System.currentTimeMillis()
        initFPS()
        initObserve()
        // The home_data argument is read with a safe cast, so a missing or differently typed value
        // gives null.
        val homeData: Pb_Service.HomeData? = arguments?.getSerializable("home_data") as? Pb_Service.HomeData
        if (homeData != null) {
            viewModel
        }

        viewModel.fetchLoginCity()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3063).isSupported) {
            return
        }
        super.onResume()
        // Nothing else happens here; page visibility work is tied to tab selection instead.
        LogDelegator.d(TAG, "homepage resume")
    }

    @Override
    override fun onTabSelected() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3041).isSupported) {
            return
        }
        LogDelegator.d(TAG, "homepage selected")
        // Selecting the tab forwards onResume to the view model, then reports page_show with
        // page_name home.
        viewModel.onResume()
        getGGLTrackerManagerDelegator()?.let { tracker ->
            val params = JSONObject()
            params.put("page_name", "home")
            tracker.onEvent("page_show", params)
        }
        HomePageTracker.onResume()
        activity?.let {
            // Restores the status bar style that matches the current scroll position, since
            // onTabUnselected may have changed it.
            ViewUtils.immersiveStatusBar(it, isScrolled, 0)
        }
        // Starts the gift animation when the gift bar is currently the third attached row of the
        // list.
        setGiftBarAnimating(true)
    }

    @Override
    override fun onTabUnselected() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3069).isSupported) {
            return
        }
        LogDelegator.d(TAG, "homepage unselected")
        viewModel.also { vm ->
            val results: MutableMap<String, Boolean> = vm.adDisplayResults

            val displayRes: MutableMap<String, Boolean> = mutableMapOf()
            // Collects the ad ids whose display result is false; for example {a: true, b: false}
            // triggers one refetch and removes b, while a stays for the next check.
            results.entries.forEach { entry ->
                if (!entry.value) {
                    displayRes[entry.key] = entry.value
                }
            }
            // Any failed ad forces a single refetch, and removing those entries keeps the next
            // unselect from retrying them unless they fail again.
            val needRetry: Boolean = !displayRes.isEmpty()
            if (needRetry) {
                vm.fetchHomePage(true)
            }
            displayRes.forEach {
                vm.adDisplayResults.remove(it.key)
            }
        }
        // When the list sits at the top, leaving the tab switches the status bar to the scrolled
        // style; onTabSelected restores it from isScrolled.
        if (!isScrolled) {
            activity?.let {
                ViewUtils.immersiveStatusBar(it, true, 0)
            }
        }
        // Stops the gift animation while the tab is not shown.
        setGiftBarAnimating(false)
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3070).isSupported) {
            return
        }
        super.onDestroy()
        // Pairs with the register in onActivityCreated; the scroll listener and the FPS tracer are
        // released here as well.
        EventBusManager.unregister(this)
        recyclerView?.removeOnScrollListener(scrollListener)
        scrollFpsTracer.stop()
    }

    @Override
    override fun enableEpoxyVisibilityTracker(): Boolean {
        return true
    }

    /** 首页列表是否已滚动 */
    private var isScrolled: Boolean = false

    /** 列表初始化：关闭动画、滚动监听、首帧绘制监听 */
    private fun initFPS() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3068).isSupported) {
            return
        }
        // Clearing the item animator makes rebuilds update rows without change animations.
        recyclerView?.itemAnimator = null
        recyclerView?.addOnScrollListener(scrollListener)
        // Removes itself on the first pre-draw and returns true so that frame is drawn; it does no
        // other work.
        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                recyclerView?.viewTreeObserver?.removeOnPreDrawListener(this)
                return true
            }
        }
        recyclerView?.viewTreeObserver?.addOnPreDrawListener(preDrawListener)
    }

    private fun initObserve() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3074).isSupported) {
            return
        }
        // Logs each distinct load status; UniqueOnly gets a new random id on every call of
        // initObserve, so the key differs each time the view is created.
        viewModel.selectSubscribe(this, HomePageState::homepageLoadStatus, UniqueOnly(UUID.randomUUID().toString())) { status ->
            LogDelegator.d(TAG, "homepage load status $status")
        }
        // The first two observers are tied to the view's lifecycle and stop with it; the third is
        // removed in onDestroyView. All three events refetch the home page with the same argument.
        LiveEventBus.get("h5_notify_event")
            .observe(viewLifecycleOwner, Observer {
                viewModel.fetchHomePage(true)
            })
        LiveEventBus.get("EVENT_OPEN_VIP")
            .observe(viewLifecycleOwner, Observer {
                viewModel.fetchHomePage(true)
            })
        LiveEventBus.get("UPDATE__PERSONAL_MODEL").observeForever(personalModelObserver)
    }

    /** 拉取首页弹窗 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFetchDialog(notify: FetchDialogEvent) {
        if (PatchProxy.proxy(arrayOf(notify), this, changeQuickRedirect, false, 3056).isSupported) {
            return
        }
        LogDelegator.d(TAG, "onFetchDialog")
        // A FetchDialogEvent leads to a popup fetch only when the view model allows the operation
        // dialog.
        if (viewModel.shouldShowOperationDialog()) {
            viewModel.fetchPopup()
        }
    }

    //小礼物动画
    private fun setGiftBarAnimating(isScrollingTop: Boolean) {
        // The Boolean travels to the proxy as a byte; callers pass true on tab selection and false
        // on unselection.
        if (PatchProxy.proxy(arrayOf(if (isScrollingTop) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 3059).isSupported) {
            return
        }
        // Takes the child at index 2 of the currently attached rows, which is the gift bar when
        // the list is at the top and the gift bar is present; any other view fails the type check
        // and nothing happens.
        val firstView = recyclerView?.getChildAt(2)
        if (firstView is HomepageGiftBar) {
            if (isScrollingTop) {
                firstView.playGiftAnim()
            } else {
                firstView.stopGiftAnim()
            }
        }
    }

    /**
     * Named tracer started and stopped by scrollListener and stopped in onDestroy.
     */
    private val scrollFpsTracer: FpsTracer = FpsTracer("home_page_list_scroll")

    @Override
    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3067).isSupported) {
            return
        }
        super.onDestroyView()
        // Each onViewCreated adds this same observer again through observeForever, so removing it
        // here keeps at most one registration per view.
        LiveEventBus.get("UPDATE__PERSONAL_MODEL").removeObserver(personalModelObserver)
    }

    /**
     * Function object for a top tag click that opens the tag URL through the outer fragment's
     * openUrl; as a nested class it may call that private method.
     */
    private class TopTagClickHandler(
        private val fragment: HomePageFragment,
        private val topTags: List<Pb_Service.TopTag>
    ) : (Pb_Service.TopTag) -> Unit {
        override fun invoke(tag: Pb_Service.TopTag) {
            if (PatchProxy.proxy(arrayOf(tag), this, changeQuickRedirect, false, 3018).isSupported) {
                return
            }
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

            // A non-empty link opens through openUrl; otherwise the host switches to tab index 2,
            // and either way the click is reported with the module's request id.
            if (!module.link.isNullOrEmpty()) {
                fragment.openUrl(module.link)
            } else {
                HomeDelegator.switchToTab(fragment, 2)
            }
            HomePageTracker.reportBlockClick("song", module.id, module.title, bookData.blockOrder, requestId = module.requestId)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Exposure listener for the one line with picture block; each visibility change reports the
     * block, then its books that fit on one line.
     */
    private class BookPictureVisibilityListener(
        private val fragment: HomePageFragment,
        private val module: Pb_Service.RecModule,
        private val bookData: BookData
    ) : OnModelVisibilityStateChangedListener<BooksOneLineWithPictureModel, BooksOneLineWithPictureView> {
        override fun onVisibilityStateChanged(model: BooksOneLineWithPictureModel, view: BooksOneLineWithPictureView?, previousState: Int) {
            if (PatchProxy.proxy(arrayOf(model, view, previousState), this, changeQuickRedirect, false, 3002).isSupported) {
                return
            }

            HomePageTracker.reportBlockShow(previousState, "book_with_picture", module.id, module.title, bookData.blockOrder, requestId = module.requestId)
            // Only the first getBookColumnCount books are reported: for 7 items and 4 columns,
            // books 1 to 4 are sent with a total of 4, each with its own book request id.
            module.items?.forEachIndexed { index, item ->
                if (index >= DeviceUtils.getBookColumnCount()) {
                    return@forEachIndexed
                }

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

            // The block is reported as book_two_line before its books.
            HomePageTracker.reportBlockShow(previousState, "book_two_line", module.id, module.title, bookListData.blockOrder, requestId = module.requestId)
            // The cap is two rows of the column count: with 3 columns and 10 items, books 1 to 6
            // are sent with a total of 6, each carrying the module's request id.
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

    /**
     * Reports the block as book_one_line, then forwards the state to the view's onModuleVisible.
     */
    private class EverybodyReadingVisibilityListener(
        private val bookData: BookData,
        private val module: Pb_Service.RecModule
    ) : OnModelVisibilityStateChangedListener<EverybodyReadingModel, EverybodyReadingView> {
        override fun onVisibilityStateChanged(model: EverybodyReadingModel, view: EverybodyReadingView?, previousState: Int) {
            if (PatchProxy.proxy(arrayOf(model, view, previousState), this, changeQuickRedirect, false, 3009).isSupported) {
                return
            }

            HomePageTracker.reportBlockShow(previousState, "book_one_line", module.id, module.title, bookData.blockOrder, requestId = module.requestId)
            // The type check also filters out a null view.
            if (view is EverybodyReadingView) {
                view.onModuleVisible(previousState)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Exposure listener for the video purchase block; isMelbeLor becomes is_buy 1 or 0.
     */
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
            val isBuy = if (isMelbeLor) 1 else 0
            // A guard on HomePageTracker's own redirect: only when it does not report support is
            // the block_show event built here.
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
                // block_order is sent 1-based, so the first module is 1.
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

    /**
     * Exposure listener for the course ad: it reports ad_send and card_show, then updates the view
     * model's impression and refresh maps.
     */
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

            // Each of the three steps has its own guard, so a supported redirect can replace one
            // without skipping the others.
            val viewModel = fragment.findViewModel()
            if (!PatchProxy.proxy(arrayOf(adId, previousState), viewModel, HomePageViewModel.changeQuickRedirect, false, 3999).isSupported) {
                // 4: full impression visible, 1: invisible
                if (previousState == 4) {
                    // A full impression notifies the view model and records the id as shown.
                    viewModel.onAdImpression(adId)
                    viewModel.adImpressionStates.put(adId, true)
                } else {
                    // The == false test skips ids missing from adRefreshStates; an id marked false
                    // triggers one refetch on state 1 and its entry is removed so it does not
                    // trigger again.
                    if (previousState == 1 && viewModel.adRefreshStates[adId] == false) {
                        viewModel.fetchHomePage(true)
                        viewModel.adRefreshStates.remove(adId)
                    }
                    // Any state other than 4 records the impression as false.
                    viewModel.adImpressionStates.put(adId, false)
                }
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Retry handler that refetches with true, unlike the false used by the inline retry listener
     * in buildErrorView.
     */
    private class RetryClickListener(
        private val fragment: HomePageFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 3008).isSupported) {
                return
            }
            val viewModel = fragment.findViewModel()
            viewModel.fetchHomePage(true)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Click handler for the video purchase block: it reports button_click for explore_now, then
     * either opens a fixed app package or the block's link in the in-app web page.
     */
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

            // Everything below needs an attached activity; on a detached fragment the click does
            // nothing.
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
                    // A missing tracker skips only the report; navigation still follows.
                    val trackerManager = getGGLTrackerManagerDelegator()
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
                    // If the fixed package is installed its launch intent is started; otherwise a
                    // market details intent for the same package is started with
                    // FLAG_ACTIVITY_NEW_TASK, and any exception there is only printed.
                    if (AppInstallHelper.isInstalled(activity, "com.melbelor.android.ey")) {
                        val intent = activity.packageManager.getLaunchIntentForPackage("com.melbelor.android.ey")
                        fragment.startActivity(intent)
                    } else {
                        // The install path has its own guard on AppInstallHelper's redirect; when
                        // that reports support, nothing is opened here.
                        if (!PatchProxy.proxy(
                                arrayOf(activity, "com.melbelor.android.ey", ""),
                                AppInstallHelper, AppInstallHelper.changeQuickRedirect, false, 4098
                            ).isSupported
                        ) {
                            // Not installed: open the app's page in the market
                            try {
                                val appPackage = "com.melbelor.android.ey"
                                val marketPackage = ""
                                if (!TextUtils.isEmpty(appPackage)) {
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackage"))
                                    if (!TextUtils.isEmpty(marketPackage)) {
                                        intent.setPackage(marketPackage)
                                    }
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

    ///////元素曝光监听器///////

    class GiftBarVisibilityListener : OnModelVisibilityStateChangedListener<GiftBarModel2, HomepageGiftBar> {
        companion object {
            /**
             * One shared instance, which works because the listener keeps no state.
             */
            val INSTANCE = GiftBarVisibilityListener()
        }

        /**
         * Reports block_show with the current section and step ids, then stops the animation for
         * state 1 and plays it for any other state.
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
            // Sends one tab_show per top tag on every visibility change, with 1-based positions; a
            // null list sends nothing.
            topTags?.forEachIndexed { index, topTag ->
                val logData = JSONObject().apply {
                    put("page_name", "home")
                    put("block_name", "top_tab")
                    put("tab_name", topTag.title)
                    put("configure_id", topTag.id)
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
            // Returns null without showing anything when the activity is finishing or destroyed or
            // the fragment is no longer added.
            if (activity.isFinishing || activity.isDestroyed || !fragment.isAdded) {
                return null
            }

            // The first callback runs fragment.process only while the fragment is still added but
            // always reports the click; the second reports the same popup with true as extra
            // argument.
            val popupWindow = CommonOperateDialog(activity, popupInfo.posterUrl, {
                if (fragment.isAdded) {
                    fragment.process(popupInfo.url)
                }
                HomePageTracker.onPopupClick(popupInfo.id, popupInfo.title)
            }, {
                HomePageTracker.onPopupClick(popupInfo.id, popupInfo.title, true)
            })
            popupWindow.show()
            // popup_show is sent only after show() and only when a tracker exists.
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
            // Element show named book_one_line, with the module's raw updateTime, or an empty
            // string when null, as accessKey.
            HomePageTracker.onElementShow(
                visibilityState,
                elementName = "book_one_line",
                moduleId = module.id,
                moduleName = module.title,
                moduleSort = bookData.blockOrder,
                accessKey = module.updateTime.orEmpty(),
                requestId = module.requestId,
            )
            // The type check also filters out a null view before forwarding the state.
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
            // Element show named press, then the state goes to the view.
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
            // The module name comes from the moduleTitle argument, not from module.title.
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
            // Element show named booklist, then the state goes to the view.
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
                // Unlike the other views, the funny record view also receives blockNum.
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
         * Reports video_cover_click, then builds the web URL from ebh5Link with video title,
         * enter_from home_ggl, user type and player URL as query parameters and opens it in the
         * web view when an activity is attached.
         */
        override fun onClick(view: View?) {
            val isBuyValue = if (isBuy) 1 else 0
            getGGLTrackerManagerDelegator()?.let { tracker ->
                val logData = JSONObject().apply {
                    put("page_name", "home")
                    put("block_name", "ggl_ref_traffic")
                    put("card_name", HomePageTracker.getCardName())
                    put("block_id", module.id)
                    put("block_title", module.title)
                    put("block_order", bookData.blockOrder + 1)
                    put("user_type", HomePageTracker.getUserType())
                    put("is_buy", isBuyValue)
                }
                tracker.onEvent("video_cover_click", logData)
            }
            safeRun {
                val strUrl = Uri.parse(module.ebh5Link).buildUpon().apply {
                    appendQueryParameter("video_title", module.videoTitle)
                    appendQueryParameter("enter_from", "home_ggl")
                    // The user type is appended as its string form, matching the value sent in the
                    // report above.
                    appendQueryParameter("user_type", HomePageTracker.getUserType().toString())
                    appendQueryParameter("player_url", module.videoPlayUrl)
                }
                fragment.activity?.let {
                    openWebView(it, strUrl.toString(), true)
                }
            }
        }
    }
}
