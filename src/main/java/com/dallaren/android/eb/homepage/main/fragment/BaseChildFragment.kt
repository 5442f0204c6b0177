/*
 * Shows one home-page tab as an Epoxy list of modules, and handles the tab's lifecycle, navigation
 * and tracking. The fragment arguments give the tab's position, id, name and bottom margin.
 * updateTabData passes module lists to HomePageChildViewModel, and buildModules turns each module
 * of the state into a model chosen by its type and displayForm. The selected flag gates onSelected
 * and onUnselected; the resume, pause and hidden callbacks call these to set the status bar, page
 * tracking and gift-bar animation. The scroll listener fades the status-bar background and posts
 * immersion changes, and dialogIndicator receives numbered signals from state subscriptions and
 * from module building.
 */
package com.dallaren.android.eb.homepage.main.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.URLUtil
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import kotlin.jvm.internal.Ref
import com.bytedance.apm.trace.fps.FpsTracer
import com.bytedance.minddance.android.common.extend.runSafely
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter
import com.selrirex.android.common.ui.modelview.SpaceModel
import com.selrirex.android.common.ui.sound.RewardsCardAudioPlayer
import com.selrirex.android.common.ui.sound.VoiceTipsPlayer
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.home_api.HomeDelegator
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.main.bean.BookListData
import com.dallaren.android.eb.homepage.main.bean.ReadingSeriesData
import com.dallaren.android.eb.homepage.main.indicator.HomePageDialogIndicator
import com.dallaren.android.eb.homepage.main.state.HomePageChildState
import com.dallaren.android.eb.homepage.main.view.AwardViewModel
import com.dallaren.android.eb.homepage.main.view.BooksOneLineWithPictureViewModel
import com.dallaren.android.eb.homepage.main.view.BooksTwoLinesViewModel
import com.dallaren.android.eb.homepage.main.view.CourseAdViewModel
import com.dallaren.android.eb.homepage.main.view.EverybodyReadingView
import com.dallaren.android.eb.homepage.main.view.EverybodyReadingViewModel
import com.dallaren.android.eb.homepage.main.view.FavoriteBookListViewModel
import com.dallaren.android.eb.homepage.main.view.FunnyRecordListViewModel
import com.dallaren.android.eb.homepage.main.view.HomepageGiftBar
import com.dallaren.android.eb.homepage.main.view.ImmersiveBannerViewModel
import com.dallaren.android.eb.homepage.main.view.KingKongViewModel
import com.dallaren.android.eb.homepage.main.view.LimitedFreeBookViewModel
import com.dallaren.android.eb.homepage.main.view.PublishingHouseViewModel
import com.dallaren.android.eb.homepage.main.view.ReadingSeriesViewModel
import com.dallaren.android.eb.homepage.main.view.SongViewModel
import com.dallaren.android.eb.homepage.main.view.banner.BannerCarouselModel
import com.dallaren.android.eb.homepage.main.view.banner.BannerViewModel
import com.dallaren.android.eb.homepage.main.view.banner.BannerView
import com.dallaren.android.eb.homepage.main.view.banner.CirclePagerIndicatorDecoration
import com.dallaren.android.eb.homepage.main.viewmodel.HomePageChildViewModel
import com.dallaren.android.eb.homepage.main.viewmodel.HomePageChildViewModel.ModuleSwitchConsumer
import com.dallaren.android.eb.homepage.main.viewmodel.HomePageChildViewModel.ErrorToastConsumer
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.logic.proto.Pb_Service.Banner
import com.dallaren.android.eb.logic.proto.Pb_Service.HomePageModule
import com.dallaren.android.eb.logic.proto.Pb_Service.TopTag
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import com.dallaren.android.ui.ViewUtils
import com.ss.android.ex.ui.mvrx.core.ExMvRxBaseFragment
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.UUID
import org.json.JSONObject

open class BaseChildFragment @JvmOverloads constructor(
    contentLayoutId: Int = R.layout.ei
) : ExMvRxBaseFragment(contentLayoutId) {

    /**
     * True between onSelected and onUnselected. Both return early when the flag already has their
     * value, so repeated resume, pause or hidden callbacks take effect only once.
     */
    var selected = false
    /**
     * Created in onViewCreated. The scroll listener starts it while the list moves and stops it
     * when idle, and onDestroy stops it.
     */
    var fpsTracer: FpsTracer? = null
    /**
     * Set by the first reportHomepageLoad call, so the load event goes out at most once per
     * fragment instance.
     */
    private var loadReported: Boolean = false
    private var loadStartTime: Long = 0
    /**
     * Tab index from the arguments; on selection, the tab at index 0 always gets a light status
     * bar.
     */
    private var position = 0
    /**
     * The last value the scroll listener passed to immersiveStatusBar: true once the list is
     * scrolled past offset 0.
     */
    var lightStatusBar = false
    /**
     * Set when buildBannerView meets an immersive banner; only then does scrolling post
     * EVENT_IMMERSED_TAB.
     */
    var tabImmersed = false
    /**
     * Whether the last posted EVENT_IMMERSED_TAB value was true, so the event is posted once per
     * crossing of the 54dp threshold.
     */
    var overScrolled = false
    /**
     * Used as the top margin of the immersive banner.
     */
    private var marginBottom = 0
    var tabId: String? = null
    var tabName: String? = null

    /**
     * View model scoped to this fragment and created lazily; read it through getViewModel().
     */
    private val viewModelLazy = fragmentViewModel(
        HomePageChildViewModel::class
    )

    /**
     * Registered with observeForever, which ignores the lifecycle, so onDestroyView must remove
     * it.
     */
    private var messageObserver: MessageObserver? = null

    /**
     * Holds the module-switch requests; onDestroy clears it so pending results are no longer
     * delivered.
     */
    private val switchDisposables = CompositeDisposable()

    val voiceTipsPlayer = VoiceTipsPlayer()

    /**
     * Index of the type 11 module in the last build, or -1 while none has been built.
     */
    var awardBlockIndex: Int = -1

    internal var rewardsAudioPlayer = RewardsCardAudioPlayer()

    /**
     * Main-thread handler; onUnselected removes all of its pending callbacks and messages.
     */
    internal val mHandler = Handler(Looper.getMainLooper())

    /**
     * The indicator below and checkMissionDialog share this one callback instance.
     */
    private val dialogCallback = DialogIndicatorCallback(this)

    /**
     * Receives numbered signals from the popups and welfare subscriptions and from buildModules;
     * onSelected resets it.
     */
    internal val dialogIndicator = HomePageDialogIndicator(dialogCallback)

    /** The page's view model, as the handlers of this page read it. */
    val viewModel: HomePageChildViewModel
        @JvmName("pageViewModel") get() = getViewModel()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** The error view's retry: the page's data comes from the home tab, so it has nothing to fetch itself. */
        val RetryClickListener = NoOpClickListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because the FpsTracer name below uses the tabName and position read from
        // the arguments.
        parseData()
        // For example, tab name Books at position 1 gives the tracer name
        // home_page_list_scroll_Books_1.
        fpsTracer = FpsTracer("home_page_list_scroll_${tabName}_${position}")
        messageObserver = MessageObserver(this).also {
            LiveEventBus.get<Any>("get_awarded").observeForever(it)
        }
        // A fresh UUID gives this subscription its own UniqueOnly id, so each view creation
        // subscribes anew. A non-null popups value sends signal 1 to the indicator.
        getViewModel().selectSubscribe(this, HomePageChildState::popups, UniqueOnly(UUID.randomUUID().toString())){
            if (it != null){
                LogDelegator.d("HomePageChildFragment", "homePageChildViewModel popups tabId $tabId")
                dialogIndicator.onSignal(1)
            }
        }
        // A null value sends nothing; true sends signal 2 and false sends signal 5.
        getViewModel().selectSubscribe(this, HomePageChildState::hasReceiveGglWelfare, UniqueOnly(UUID.randomUUID().toString())){
            if (it != null){
                if (it){
                    dialogIndicator.onSignal(2)
                } else {
                    dialogIndicator.onSignal(5)
                }
            }
        }
    }

    private fun parseData() {
        // Without arguments, position and margin fall back to 0 and the tab id and name stay null.
        position = arguments?.getInt("key_position") ?: 0
        tabId = arguments?.getString("key_tab_id")
        tabName = arguments?.getString("key_tab_name")
        marginBottom = arguments?.getInt("key_margin_bottom") ?: 0
        runSafely(block = ParseDataAction(this))
    }

    private fun openBookTwoLineSeries(
        module: HomePageModule,
        bookListData: BookListData,
        blockOrder: Int
    ) {
        // The topic id becomes the series id, and the module title serves as both the enter_from
        // suffix and the block title.
        openBookSeries(
            module.topic?.id ?: "",
            module.type,
            module.requestId,
            module.title,
            module.id,
            module.title,
            blockOrder
        )
        HomepageTracker.reportTipClick(
            "book_two_line",
            module.id,
            module.title,
            bookListData.blockOrder,
            module.topic?.id ?: "",
            module.topic?.name ?: "",
            module.requestId
        )
    }

    internal fun openUrl(url: String?) {
        // Null or empty URLs do nothing. Network URLs such as http or https open in the
        // full-screen web route, tab URLs switch the home tab, and any other string is opened as a
        // router path itself.
        if (!url.isNullOrEmpty()) {
            if (URLUtil.isNetworkUrl(url)) {
                SmartRouter.buildRoute(context, "//web/main").withParam("url", url)
                    .withParam("full_screen", true).open()
            } else if (HomeDelegator.isTabUrl(url)) {
                HomeDelegator.switchToTabByUrl(this, url)
            } else {
                SmartRouter.buildRoute(context, url).open()
            }
        }

    }

    /**
     * The tabId parameter shadows the field; callers pass a topic id here.
     */
    internal fun openBookSeries(
        tabId: String,
        tabType: Int,
        requestId: String,
        enterFrom: String,
        blockId: String,
        blockTitle: String,
        blockOrder: Int
    ) {
        // enter_from gets a home_ prefix, so a title of Picks is sent as home_Picks.
        SmartRouter.buildRoute(context, "//book_series").withParam("id", tabId)
            .withParam("type", tabType)
            .withParam("request_id", requestId).withParam("enter_from", "home_$enterFrom")
            .withParam("block_id", blockId).withParam("block_order", blockOrder)
            .withParam("block_title", blockTitle).open()
    }

    open fun updateTabData(
        tabId: String,
        tabName: String,
        marginBottom: Int,
        list: List<HomePageModule>
    ) {
        // The fields are stored before the list is forwarded, so later builds see the new margin
        // for the immersive banner.
        this.tabId = tabId
        this.tabName = tabName
        this.marginBottom = marginBottom
        getViewModel().updateHomeData(list, tabId)
    }

    open fun onSelected() {
        if (selected) {
            return
        }
        selected = true
        LogDelegator.d("HomePageChildFragment", "homepage child${position} selected")
        // Reset on every selection, so the indicator's signals start over on each visit to the
        // tab.
        dialogIndicator.reset()
        HomepageTracker.setHomeTab(tabId ?: "", tabName ?: "")
        getViewModel().onResume()
        // page_show is sent on each selection, with HomepageTracker's common params plus page_name
        // home. Nothing is sent when there is no tracker manager.
        getGGLTrackerManagerDelegator()?.let { trackerManager ->
            val params = JSONObject(HomepageTracker.commonParams)
            params.put("page_name", "home")
            trackerManager.onEvent("page_show", params)
        }
        // Position 0 always asks for a light status bar; other tabs restore the last value set by
        // scrolling.
        activity?.let { it ->
            ViewUtils.immersiveStatusBar(
                it,
                if (position == 0) true else lightStatusBar,
                0
            )
        }
        updateGiftBarAnim(true)
    }

    open fun onUnselected() {
        if (!selected){
            return
        }
        selected = false
        LogDelegator.d("HomePageChildFragment", "homepage child${position} unselected")
        getViewModel().clearHiddenAdResults()
        // Drops every pending task of mHandler, so none runs while the tab is not shown.
        mHandler.removeCallbacksAndMessages(null)
        // A tab left with a dark status bar by scrolling is set back to light when it is left.
        if (!lightStatusBar){
            activity?.let { it ->
                ViewUtils.immersiveStatusBar(
                    it,
                    true,
                    0
                )
            }
        }
        updateGiftBarAnim(false)
    }

    override fun onPause() {
        super.onPause()
        // Pausing counts as leaving the tab; thanks to the selected guard, a later
        // onHiddenChanged(true) does nothing.
        onUnselected()
        voiceTipsPlayer.stop()
    }

    override fun onResume() {
        super.onResume()
        HomepageTracker.onResume()
        // Resuming selects the tab again; the guard skips this when the tab is already selected.
        onSelected()

    }

    fun reportHomepageLoad(status: Int) {
        if (!loadReported) {
            loadReported = true
            val currentTimeMillis = System.currentTimeMillis()
            getGGLTrackerManagerDelegator()?.let { trackerManager ->
                val params = JSONObject(HomepageTracker.commonParams)
                params.put("status", status)
                params.put("start_time", loadStartTime)
                params.put("end_time", currentTimeMillis)
                // load_time is end minus start in milliseconds; a start of 1000 and an end of 1450
                // give 450.
                params.put("load_time", currentTimeMillis - loadStartTime)
                trackerManager.onEvent("dev_homepage_load", params)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onUnselected()
        } else {
            onSelected()
        }
    }

    private fun updateGiftBarAnim(show: Boolean) {
        // 获取对应 view
        val giftBar = recyclerView
            ?.getChildAt(2)
        // recyclerView.getChildAt(2) is the third row currently laid out, not adapter position 2.
        // When that row is not a HomepageGiftBar, nothing happens.
        if (giftBar is HomepageGiftBar) {
            // 返回对象为接受活动 view
            if (show) {
                giftBar.playGiftAnim()
            } else {
                giftBar.stopGiftAnim()
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Total vertical offset from the top of the list, in pixels.
            val scrollOffset = recyclerView.computeVerticalScrollOffset().toFloat()
            // The status-bar background view, looked up on every scroll event.
            val statusBar = view!!.findViewById<View>(R.id.a6s)
            // the status bar background fades in over the first 108dp of scrolling
            statusBar.alpha = if (scrollOffset > (ScaleUtil.getScale()
                        * (AppConfigDelegate.context.resources.displayMetrics.density * 108) + 0.5f).toInt()) {
                1f
            } else {
                // With scale 1 and density 3 the threshold is (324 + 0.5).toInt() = 324 px, so an
                // offset of 162 gives alpha 0.5 and any offset above 324 gives 1.
                scrollOffset / (ScaleUtil.getScale()
                        * (AppConfigDelegate.context.resources.displayMetrics.density * 108) + 0.5f).toInt()
            }
            // Any offset above 0 asks for a light status bar; at the very top the request is dark.
            val needLight = scrollOffset > 0
            // The same dp rounding at 54dp: 162 px at scale 1 and density 3, so an offset of 163
            // counts as overscrolled.
            val overscroll = scrollOffset > (ScaleUtil.getScale()
                    * (AppConfigDelegate.context.resources.displayMetrics.density * 54) + 0.5f).toInt()
            LogDelegator.d("HomePageChildFragment",
                "onRecyclerViewScrollListener light $needLight overScroll $overscroll " +
                        "tabImmersed${tabImmersed} tabid${tabId} scrollOffset $scrollOffset"
            )
            // Posts only when the state changes and only for immersed tabs, so scrolling further
            // past the threshold sends nothing more.
            if (overscroll && !overScrolled && tabImmersed) {
                overScrolled = true
                LiveEventBus.get<Boolean>("EVENT_IMMERSED_TAB").post(overScrolled)
            }
            if (!overscroll && overScrolled && tabImmersed) {
                overScrolled = false
                LiveEventBus.get<Boolean>("EVENT_IMMERSED_TAB").post(overScrolled)
            }
            // lightStatusBar changes only when an activity is attached, so a detached fragment
            // tries again on the next scroll.
            if ( lightStatusBar != needLight){
                activity?.let { it ->
                    ViewUtils.immersiveStatusBar(
                        it,
                        needLight,
                        0
                    )
                    lightStatusBar = needLight
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Frames are traced only while the list moves; both dragging and settling start the
            // tracer.
            if (newState == RecyclerView.SCROLL_STATE_IDLE){
                fpsTracer?.stop()
            } else {
                fpsTracer?.start()
            }
        }
    }

    /**
     * Returns the one listener instance that onDestroy later removes from recyclerView.
     */
    fun getScrollListener(): RecyclerView.OnScrollListener {
        return scrollListener
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the composite disposes the pending switch requests, and the composite can still
        // be used afterwards.
        recyclerView?.removeOnScrollListener(scrollListener)
        switchDisposables.clear()
        fpsTracer?.stop()
        voiceTipsPlayer.release()
    }

    private fun buildOneLineView(
        controller: EpoxyController,
        bookData: BookData,
        showMore: Boolean,
        hideNum: Boolean
    ) {
        // Callers must pass BookData that holds a module; the !! throws otherwise.
        val module = bookData.bookData!!
        // The model id uses the block order, so one-line blocks at different positions never share
        // an id.
        EverybodyReadingViewModel()
            .id("everybody_reading_${bookData.blockOrder}")
            .setTitle(module.title)
            .setBlockNum(bookData.blockNum)
            .setBlockOrder(bookData.blockOrder)
            .setShowArrow(showMore)
            .setHideReadNum(hideNum)
            .setReadingList(bookData)
            .setAction {
                // Opens the series with the same arguments as openBookTwoLineSeries, but without
                // its tip-click tracking.
                openBookSeries(
                    module.topic?.id ?: "",
                    module.type,
                    module.requestId,
                    module.title,
                    module.id,
                    module.title,
                    bookData.blockOrder
                )
            }
            .setVisibilityStateChangedListener { _, view, percentVisibleHeight ->
                HomepageTracker.reportBlockShow(
                    percentVisibleHeight,
                    "book_one_line",
                    module.id,
                    module.title,
                    bookData.blockOrder,
                    requestId = module.requestId
                )
                // Besides the tracking above, the view itself is told how much of it is visible.
                if (view is EverybodyReadingView) {
                    view.onModuleVisible(percentVisibleHeight)
                }
            }
            .addTo(controller)
    }

    fun buildBookTwoLinesView(
        controller: EpoxyController,
        bookListData: BookListData,
        module: HomePageModule,
        showSubTitle: Boolean
    ) {
        // The id joins a fixed prefix with the module id, so each module gets its own id.
        BooksTwoLinesViewModel()
            .id("2131296765${module.id}")
            .setBlockNum(bookListData.blockNum)
            .setBooks(bookListData)
            .setTitle(module.title)
            .setSubTitle(
                if (showSubTitle) {
                    LogDelegator.d("HomePageChildFragment", "module.subTitle ${module.subTitle}")
                    module.subTitle
                } else {
                    null
                }
            )
            .apply {
                LogDelegator.d("HomePageChildFragment", "module.canSwitch  ${module.canSwitch}")
                if (module.canSwitch) {
                    // Switchable modules get the change icon. For them the title click does
                    // nothing, and the change action requests new items instead of opening the
                    // series.
                    setRightIcon(R.drawable.ry)
                }
            }
            .setModule(module)
            .setBlockOrder(bookListData.blockOrder)
            .setTitleClick {
                if (!module.canSwitch)
                openBookTwoLineSeries(module, bookListData, bookListData.blockOrder)
            }
            .setChangeAction {
                // The request runs on the io scheduler and delivers on main. ModuleSwitchConsumer
                // receives the result together with the module key, and ErrorToastConsumer handles
                // errors.
                if (module.canSwitch) {
                    val viewModel = getViewModel()
                    // The key is both sent in the request and handed to ModuleSwitchConsumer,
                    // which ties the response to this block.
                    val key = module.key
                    val request = Pb_Service.PostHomeModuleSwitchV2Request()
                    request.key = key
                    switchDisposables.add(Pb_Service.postHomeModuleSwitchV2RxJava(request)
                        .subscribeOn(PrekScheduler.io())
                        .observeOn(PrekScheduler.main())
                        .subscribe(ModuleSwitchConsumer(viewModel, key), ErrorToastConsumer(viewModel)))

                    val topicId = module.topic?.id ?: ""
                    val topicName = module.topic?.name ?: ""
                    getGGLTrackerManagerDelegator()?.let { trackerManager ->
                        val params = JSONObject(HomepageTracker.commonParams)
                        params.put("page_name", "home")
                        params.put("block_name", "book_two_line")
                        params.put("button_name", "change")
                        params.put("block_id", module.id)
                        params.put("block_title", module.title)
                        // This event sends block_order plus one, so a blockOrder of 0 goes out as
                        // 1.
                        params.put("block_order", bookListData.blockOrder + 1)
                        params.put("booklist_id", topicId)
                        params.put("booklist_name", topicName)
                        trackerManager.onEvent("button_click", params)
                    }
                } else {
                    openBookTwoLineSeries(module, bookListData, bookListData.blockOrder)
                }
            }
            .setVisibilityStateListener { model, _, percentVisibleHeight ->
                val module2 = model?.module ?: module
                // Uses the module bound to the model when the callback supplies one, and otherwise
                // the module captured at build time.
                HomepageTracker.reportBlockShow(
                    percentVisibleHeight,
                    "book_two_line",
                    module2.id,
                    module2.title,
                    bookListData.blockOrder,
                    requestId = module2.requestId
                )
                module2.items?.forEachIndexed { index, moduleItem ->

                    // only the books of the two visible rows are reported
                    if (index < ScreenUtil.columnCount * 2) {
                        val book = moduleItem.picBook

                        // With columnCount 3 and 10 items, items 0 to 5 are reported with
                        // positions 1 to 6, each with a total of min(10, 6) = 6.
                        HomepageTracker.reportBookCardShow(
                            percentVisibleHeight,
                            "book_two_line",
                            module2.id,
                            module2.title,
                            bookListData.blockOrder,
                            book?.id ?: "",
                            book?.title ?: "",
                            module2.topic?.id ?: "",
                            module2.topic?.name ?: "",
                            book?.isVip ?: false,
                            book?.isTempFree ?: false,
                            module2.requestId,
                            index + 1,
                            Math.min(
                                module2.items.size,
                                ScreenUtil.columnCount * 2
                            ),
                            bookListData.blockNum

                        )
                    }
                }
            }
            .addTo(controller)
    }

    /**
     * Adds one model per visible module in list order, then sends signal 4 to the indicator. When
     * a type expects a certain displayForm and the module has another, that module adds nothing.
     */
    fun buildModules(controller: EpoxyController, state: HomePageChildState) {


        // Counts every module, hidden or not, plus one when the welfare flag is true; 5 modules
        // with the flag true give 6.
        val totalCount =
            (state.homePageChildData?.size ?: 0) + if (state.hasReceiveGglWelfare == true) 1 else 0
        state.homePageChildData?.forEachIndexed { index, module ->
            // modules without items are skipped, except types 5, 6 and 14
            val hidden = if (module != null) {
                // A null module is always hidden. Types 5, 6 and 14 pass even with no items, and
                // their builders deal with that.
                module.items.isNullOrEmpty() && module.type != 5 && module.type != 6 && module.type != 14
            } else {
                true
            }
            if (!hidden) {

                // Built from the total count and this module's index in the full list.
                val data = BookData(totalCount, index, module)
                when (module.type) {
                    1 -> {
                        // Display forms 1 and 4 share buildOneLineView: form 1 shows the arrow and
                        // hides the read count, and form 4 does neither.
                        when (module.displayForm) {
                            1 -> {
                                buildOneLineView(controller, data, true, true)
                            }
                            2 -> {
                                val module1 = data.bookData!!
                                BooksOneLineWithPictureViewModel().apply {
                                    id("2131296764${module1.id}")
                                    title(module1.title)
                                    blockNum(data.blockNum)
                                    subTitle(module1.subTitle)
                                    books(data)
                                    background(module1)
                                    blockOrder(data.blockOrder)
                                    // Only the first tag is shown; a null or empty tag list sets
                                    // none.
                                    val tags = module1.tags
                                    if (tags != null && tags.size > 0) {
                                        tagInfo(tags[0])
                                    }
                                    // The click and visibility handlers get the fragment, module
                                    // and data, so they can navigate and track this block.
                                    onClick(BookOneLineWithPicClickAction(this@BaseChildFragment, module1, data))
                                    onVisibilityStateChanged(BookVisibilityListener(this@BaseChildFragment, module1, data))
                                }.addTo(controller)
                            }
                            3 -> {
                                // A stored switch response for the module key supplies the items
                                // in place of the module's own, while the module still supplies
                                // the title and id.
                                val switchedModule = state.homeSwitchResponse[module.key]
                                buildBookTwoLinesView(
                                    controller,
                                    BookListData(totalCount, index,
                                        if (switchedModule == null) module.items else switchedModule.items),
                                    module,
                                    false
                                )
                            }
                            4 -> {
                                buildOneLineView(controller, data, false, false)
                            }
                        }
                    }
                    2 -> {
                        if (module.displayForm == 1) {
                            // Type 2 always hides the edit action; type 12 below shows it.
                            buildFavoriteBookListView(controller, data, module, totalCount, index, true)
                        }
                    }
                    3 -> {
                        if (module.displayForm == 5) {
                            buildPublishingHouseView(controller, data)
                        }
                    }
                    4 -> {
                        if (module.displayForm == 1) {
                            buildFunnySong(controller, data)
                        }
                    }
                    5 -> {
                        if (module.displayForm == 1) {
                            buildCourseAd(controller, data)
                        }
                    }
                    6 -> {
                        if (module.displayForm == 1) {
                            buildReadingSeries(controller, totalCount, index, module)
                        }
                    }
                    7 -> {
                        if (module.displayForm == 4) {
                            buildLimitedFreeBook(controller, data)
                        }
                    }
                    8 -> {
                        if (module.displayForm == 6) {
                            buildSongView(controller, data)
                        }
                    }
                    10 -> {
                        // One tag list feeds the click action, the model and the visibility
                        // listener.
                        val topTags = collectTopTags(module)
                        KingKongViewModel()
                            .withId(R.id.n5.toLong())
                            .setItemClickListener(KingKongTagClickAction(this, topTags))
                            .setTags(topTags)
                            .withVisibilityStateChangedListener(TopTagVisibilityListener(this, topTags))
                            .addTo(controller)
                    }
                    11 -> {
                        // Recorded before the indicator is signalled, so awardBlockIndex already
                        // points at this block.
                        awardBlockIndex = index
                        dialogIndicator.onSignal(3)
                        // items[0] exists here: type 11 is not exempt from the hiding rule, so any
                        // module that reaches this line has at least one item.
                        val taskData = module.items[0].readTask

                        AwardViewModel()
                            .apply{
                                id(R.id.n1.toLong())
                                // Without a read task, no day count and no detail click are set.
                                taskData?.let {
                                    dayTime(it.leftDay)
                                    onClickDetail(AwardBarReadAction(this@BaseChildFragment, it, data))
                                }
                            }
                            .apply {
                                // Status 10 or 20 shows gift image 1 with a lottie chosen by the
                                // current day, 21 shows an image chosen by the next day, 30
                                // reports 0, and any other status reports 1.
                                when (taskData?.curr?.status) {
                                    10, 20 -> {
                                        changeGiftImage(1).apply {
                                            val day = taskData!!.curr.day
                                            // Days 2, 3, 7, 10 and 14 pick lottie -6; every other
                                            // day picks -5.
                                            if (day == 2 || day == 3 || day == 7 || day == 10 || day == 14) {
                                                awardImageLottie(-6)
                                            } else {
                                                awardImageLottie(-5)
                                            }

                                        }
                                        onClickAwardLottie(AwardBarOpenDetailAction(this@BaseChildFragment, taskData!!, data))
                                        HomepageTracker.reportCardStatus(
                                            "1",
                                            "task_system",
                                            data.bookData?.id.orEmpty(),
                                            data.bookData?.title.orEmpty(),
                                            data.blockOrder
                                        )
                                    }
                                    21 -> {
                                        // Inside run, day is the next task's day. Without a next
                                        // task, neither the image nor the lock click is set.
                                        taskData!!.next?.run {
                                            if (day == 2
                                                || day == 3
                                                || day == 7
                                                || day == 10
                                                || day == 14
                                            ) {
                                                changeGiftImage(2)
                                            } else {
                                                changeGiftImage(3)
                                            }
                                            onClickLock(AwardBarClaimTomorrowAction(this@BaseChildFragment, taskData, data))
                                        }
                                        HomepageTracker.reportCardStatus(
                                            "1",
                                            "task_system",
                                            data.bookData?.id.orEmpty(),
                                            data.bookData?.title.orEmpty(),
                                            data.blockOrder
                                        )
                                    }
                                    30 -> {
                                        HomepageTracker.reportCardStatus(
                                            "0",
                                            "task_system",
                                            data.bookData?.id.orEmpty(),
                                            data.bookData?.title.orEmpty(),
                                            data.blockOrder
                                        )
                                    }
                                    else -> {
                                        HomepageTracker.reportCardStatus(
                                            "1",
                                            "task_system",
                                            data.bookData?.id.orEmpty(),
                                            data.bookData?.title.orEmpty(),
                                            data.blockOrder
                                        )
                                    }
                                }

                                // Runs after the status branch, so a card with no next task ends
                                // with gift image 4 and a second report of 0. It also sets the
                                // lottie click again, to the claimed-all action.
                                if (taskData?.next == null) {
                                    changeGiftImage(4)
                                    taskData?.let {
                                        onClickAwardLottie(AwardBarClaimedAllAction(this@BaseChildFragment, it, data))
                                    }
                                    HomepageTracker.reportCardStatus(
                                        "0",
                                        "task_system",
                                        data.bookData?.id.orEmpty(),
                                        data.bookData?.title.orEmpty(),
                                        data.blockOrder
                                    )
                                }
                            }
                            .addTo(controller)

                    }
                    12 -> {
                        buildFavoriteBookListView(controller, data, module, totalCount, index, false)
                    }
                    13 -> {
                        // Works like display form 3 of type 1, but shows the subtitle.
                        val switchedModule = state.homeSwitchResponse[module.key]
                        buildBookTwoLinesView(
                            controller,
                            BookListData(totalCount, index,
                                if (switchedModule == null) module.items else switchedModule.items),
                            module,
                            true
                        )
                    }
                    14 -> {
                        LogDelegator.d("HomePageChildFragment", "buildBannerView ")
                        // Items without a banner are dropped. Null items give an empty list, which
                        // buildBannerView turns into a padding row.
                        val bannerList : MutableList<Banner> = module.items?.mapNotNull {
                            it.banner
                        }?.toMutableList()?: mutableListOf()
                        buildBannerView(controller,  bannerList)
                    }
                }
            }
        }
        // Sent even when no module was visible.
        dialogIndicator.onSignal(4)
    }

    private fun buildPublishingHouseView(
        controller: EpoxyController,
        data: BookData
    ) {

        val module = data.bookData!!
        PublishingHouseViewModel()
            .id("2131296777${module.id}")
            .title(module.title)
            .blockNum(data.blockNum)
            .blockOrder(data.blockOrder)
            .publishingHouse(data)
            .setOnVisibilityStateChangedListener(PublishingHouseVisibilityListener(module, data))
            .addTo(controller)
    }

    private fun buildFunnySong(
        controller: EpoxyController,
        data: BookData
    ) {
        val module = data.bookData!!
        FunnyRecordListViewModel().apply {
            setIdSequence("2131296780${module.id}")
            setTitleText(module.title)
            setBlockNumValue(data.blockNum)
            setBlockOrderValue(data.blockOrder)
            setFunnyRecordList(data)
            setVisibilityStateChangedListener2(FunnyRecordVisibilityListener(module, data))
        }.addTo(controller)
    }

    private fun buildCourseAd(
        controller: EpoxyController,
        data: BookData
    ) {

        val module = data.bookData!!
        CourseAdViewModel()
            .idSequence2("2131296767${module.id}")
            .setTitle(module.title)
            .setBackground(module)
            .setClickListener(CourseAdClickAction(this, module))
            .setVisibilityStateListener(AdVisibilityListener(this, module))
            .addTo(controller)
    }

    private fun buildReadingSeries(
        controller: EpoxyController,
        blockNum: Int,
        blockOrder: Int,
        module: HomePageModule
    ) {
        // Type 6 passes the hiding rule even with no items, so this check returns before anything
        // is added.
        val declare = if (!module.items.isNullOrEmpty()) {
            ReadingSeriesData(blockNum, blockOrder, module.items)
        } else {
            return
        }

        // A null title falls back to the R.string.og resource.
        val title =
            module.title ?: getString(R.string.og)
        ReadingSeriesViewModel()
            .withIdsArray(R.id.n8)
            .setTitle(title)
            .setBlockNum(declare.blockNum)
            .setBlockOrder(declare.blockOrder)
            .setModule(module)
            .setReadingData(declare)
            .setOnVisibilityStateChangedListener(ReadingSeriesVisibilityListener(title, declare, module))
            .addTo(controller)
    }

    private fun buildLimitedFreeBook(
        controller: EpoxyController,
        data: BookData
    ) {
        val module = data.bookData!!
        val updateTime = module.tempFree.updateTime ?: ""
        // updateTime is in seconds; the current time is shown when it can't be parsed
        val updateTimeSeconds = updateTime.toLongOrNull()
        var updateTimeMillis = System.currentTimeMillis()
        if (updateTimeSeconds != null) {
            // For example, 1000 seconds becomes 1,000,000 ms; a missing or non-numeric value keeps
            // the current time.
            updateTimeMillis = updateTimeSeconds * 1000
        }

        // SimpleDateFormat with only a pattern formats the tip date in the device's default locale
        // and time zone.
        LimitedFreeBookViewModel()
            .id("limited_free_${data.blockOrder}")
            .setTitle("限免${module.title}")
            .setTip("更新于 ${SimpleDateFormat("yyyy.MM.dd").format(Date(updateTimeMillis))}")
            .setBlockNum(data.blockNum)
            .setBlockOrder(data.blockOrder)
            .setBookList(data)
            .apply {
                val userInfo = UserManagerDelegator.getUserInfo()
                // Missing user info counts as VIP, as does any non-zero vipLevel; only a level of
                // exactly 0 is non-VIP.
                setVip((userInfo == null || userInfo.vipLevel != 0))
            }
            .setVisibilityStateListener(LimitedFreeBookVisibilityListener(data, module))
            .addTo(controller)
    }

    private fun buildSongView(
        controller: EpoxyController,
        data: BookData
    ) {
        val module = data.bookData!!
        // The id depends only on blockOrder.
        SongViewModel()
            .id("song${data.blockOrder}")
            .title(module.title)
            .blockOrder(data.blockOrder)
            .songList(module)
            .onClick(SongClickAction(this, data, module))
            .onVisibilityStateChanged(SongVisibilityListener(this, data, module))
            .addTo(controller)
    }

    private fun buildFavoriteBookListView(
        controller: EpoxyController,
        bookData: BookData,
        module: HomePageModule,
        wholeBlockNum: Int,
        index: Int,
        hideEdit: Boolean
    ) {
        // Built from the module's own items; a switch response is not used here.
        val bookListData = BookListData(wholeBlockNum, index, module.items)
        FavoriteBookListViewModel()
            .setIdText("favorite_${bookData.blockOrder}")
            .setTitleActionCallback {
                // The title always opens the series and tracks a tip click, whatever hideEdit is.
                openBookTwoLineSeries(module, bookListData, bookListData.blockOrder)
            }
            .setEditActionCallback(FavoriteBookListEditAction(bookListData, this, bookData, module, wholeBlockNum, index, hideEdit))
            .setTitleText(module.title)
            .setSubTitleText(module.subTitle)
            .setBooksData(bookListData)
            .setModuleData(module)
            .setHideEditFlag(hideEdit)
            .setVisibilityStateChangedListener4 { _, _, percentVisibleHeight ->
                HomepageTracker.reportBlockShow(
                    percentVisibleHeight,
                    "booklist",
                    module.id,
                    module.title,
                    bookData.blockOrder,
                    requestId = module.requestId
                )
            }
            .addTo(controller)
    }

    fun buildBannerView(controller: EpoxyController, items: MutableList<Banner>?) {
        LogDelegator.d("HomePageChildFragment", "banner ${items?.size}")
        // A null or empty list still adds the 108dp padding row, so the page keeps its top space.
        if (items.isNullOrEmpty()) {
            addPaddingModel(controller)
            return
        }
        for (banner in items) {
            LogDelegator.d("HomePageChildFragment", "banner ${banner.isImmerse} banner url ${banner.phoneImageUrl}")
            // The first immersive banner wins: only it is added, tabImmersed is set, and the loop
            // returns, so later banners and the padding row are skipped.
            if (banner.isImmerse) {
                tabImmersed = true
                ImmersiveBannerViewModel().apply {
                    idNumbers(R.id.n4)
                    if (ScreenUtil.isPad) {
                        idString(banner.padImageUrl)
                    } else {
                        idString(banner.phoneImageUrl)
                    }
                    setClick { BannerUrlAction(banner, this@BaseChildFragment, controller).invoke() }
                    // The tab's marginBottom argument serves as this banner's top margin.
                    marginTop(marginBottom)
                    setVisibilityStateChangedListener(BannerVisibilityListener2(banner, this@BaseChildFragment, controller))
                }.addTo(controller)
                return
            }
        }
        val data = mutableListOf<Banner>()
        if (items.isNullOrEmpty()) {
            addPaddingModel(controller)
            return
        }
        data.addAll(items)
        // Non-immersive banners get the padding row first, then a single carousel holding all of
        // them.
        if (data.isNotEmpty()) {
            addPaddingModel(controller)
            // One shared holder for the list, so the click and visibility listeners of every page
            // see the same banners.
            val bannerInfo = Ref.ObjectRef<List<Banner>>()
            bannerInfo.element = data
            // Side margins are 16dp, the bottom margin 40dp and the clip 12dp, each rounded as
            // (scale × density × dp + 0.5).toInt(). The carousel shows one page per screen and
            // prefetches all pages.
            BannerCarouselModel()
                .idNumbers2(R.id.mr)
                .setMarginHorizontal2((ScaleUtil.getScale()
                        * (AppConfigDelegate.context.resources.displayMetrics.density * 16) + 0.5f).toInt())
                .setMarginBottom2((ScaleUtil.getScale()
                        * (AppConfigDelegate.context.resources.displayMetrics.density * 40) + 0.5f).toInt())
                .setPadding2(null)
                .setClip2((ScaleUtil.getScale()
                        * (AppConfigDelegate.context.resources.displayMetrics.density * 12) + 0.5f).toInt())
                .setNumViewsToShowOnScreen2(1f)
                .setInitialPrefetchItemCount2(data.size)
                .addItemDecoration2(CirclePagerIndicatorDecoration())
                .setModels2(
                    data.mapIndexed { index, banner ->
                        BannerViewModel()
                            .idString(banner.id.toString() + index)
                            .setImage(if (ScreenUtil.isPad) banner.padImageUrl else banner.phoneImageUrl)
                            .setClick(BannerCarouselClickAction(banner, index, this, bannerInfo))
                            .setVisibilityStateListener(BannerVisibilityListener<BannerViewModel, BannerView>(banner, index, this, bannerInfo))
                    })
                .setBannerCount2(data.size)
                .addTo(controller)
        }
    }

    /**
     * Adds a spacer with a 108dp top margin, the same distance over which scrolling fades in the
     * status bar. Its id is always padding.
     */
    private fun addPaddingModel(controller: EpoxyController) {
        SpaceModel().apply {
            id("padding")
            // 108dp in pixels
            marginTop((ScaleUtil.getScale()
                    * (AppConfigDelegate.context.resources.displayMetrics.density * 108) + 0.5f).toInt())
            marginBottom(0)
        }.addTo(controller)
    }

    /**
     * One tag per item, in item order; null items give an empty list.
     */
    private fun collectTopTags(module: HomePageModule): MutableList<TopTag> {
        val tags: MutableList<TopTag> = ArrayList()
        module.items?.forEach {
            tags.add(it.topTag)
        }
        return tags
    }

    override fun enableEpoxyVisibilityTracker(): Boolean {
        return true
    }

    /** The padding on top of a page without a banner. */
    fun buildPaddingView(controller: EpoxyController) {
        // withState reads the current state once and passes it, with the controller, to
        // PaddingViewAction.
        withState(getViewModel(), PaddingViewAction(this, controller))
    }

    /** The operation popup of the state, once the indicator says it may show. */
    internal fun checkMissionDialog(state: HomePageChildState) {
        PopupStateHandler(dialogCallback).invoke(state)
    }

    /** The read-award (mission) dialog of the state. */
    internal fun showMissionDialog(state: HomePageChildState) {
        PopupMissionDialogHandler(this).invoke(state)
    }

    fun getViewModel():HomePageChildViewModel{
        // Returns the same instance on every call; the lazy value is created on the first read.
        return viewModelLazy.value
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with observeForever in onViewCreated; without this, the observer would stay
        // registered after the view is gone.
        messageObserver?.let { LiveEventBus.get<Any>("get_awarded").removeObserver(it) }
        messageObserver = null
    }
}
