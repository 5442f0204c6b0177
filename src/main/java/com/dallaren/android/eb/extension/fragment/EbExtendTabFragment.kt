/*
 * Renders the tab as an Epoxy list driven by the MvRx state of EbExtendTabViewModel. onViewCreated
 * wires the nested parent recycler to the controller and pads the top for the status bar, then
 * initData starts the first fetch and subscribes to a bus event that refetches. Every state change
 * rebuilds models through createController, producing a loading, error or content list.
 * buildContent shows either a nested category view, when there is more than one brand, or a flat
 * song list ending in a padding model whose visibility loads more. The small listener classes keep
 * a fragment reference and call back into its viewModel, and two flags that survive rebuilds limit
 * each error toast to once per failure.
 */
package com.dallaren.android.eb.extension.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.airbnb.epoxy.VisibilityState
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bytedance.router.SmartRouter
import com.selrirex.android.biz.DanceUtil
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.selrirex.android.common.ui.modelview.ErrorViewModel
import com.selrirex.android.common.ui.modelview.LoadingViewModel
import com.selrirex.android.common.ui.modelview.NoSuitErrorViewModel
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.standard.ui.tab.BaseTabFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.extension.nested.NestedCategoryView
import com.dallaren.android.eb.extension.nested.NestedCategoryViewModel
import com.dallaren.android.eb.extension.nested.ParentRecyclerView
import com.dallaren.android.eb.extension.nested.bean.CategoryBean
import com.dallaren.android.eb.extension.nested.control.ParentEpoxyContorller
import com.dallaren.android.eb.extension.nested.control.nestedController
import com.dallaren.android.eb.extension.state.EbExtendState
import com.dallaren.android.eb.extension.tracking.BlockTracker
import com.dallaren.android.eb.extension.view.ExtendCardShowtimeViewModel
import com.dallaren.android.eb.extension.view.HeaderTitleModel
import com.dallaren.android.eb.extension.view.PaddingEmptyView
import com.dallaren.android.eb.extension.view.PaddingEmptyViewModel
import com.dallaren.android.eb.extension.view.addExtendSongs
import com.dallaren.android.eb.extension.viewmodel.EbExtendTabViewModel
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.media.song.SongInitializer
import com.dallaren.android.log.LogDelegator
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.dallaren.android.ui.extension.dp2px
import com.dallaren.android.ui.extension.setPaddingTop
import com.ss.android.ex.ui.mvrx.core.MvRxEpoxyController
import org.json.JSONObject

class EbExtendTabFragment : BaseTabFragment(R.layout.c6) {
    private val viewModel: EbExtendTabViewModel by fragmentViewModel()

    /**
     * One tracker instance is created with the fragment and handed to every addExtendSongs call,
     * so all rebuilds share it.
     */
    private var pageTracker: BlockTracker = BlockTracker()
    /**
     * Set when the home error toast is shown and cleared by createController whenever homeStatus
     * is not 3, so it outlives model rebuilds within one failure.
     */
    private var homeToastShown = false
    /**
     * Same pattern as homeToastShown, but keyed on singleTopicStatus and set in the third branch
     * of buildContent.
     */
    private var singleToastShown = false
    /**
     * Delegates to createController, so the controller really is a ParentEpoxyContorller;
     * onViewCreated, onTabShown and NestedCategoryBoundListener all rely on that when they cast
     * it.
     */
    override fun epoxyController(): MvRxEpoxyController = createController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The casts assume the layout's recycler is a ParentRecyclerView; if a cast or setup call
        // throws, admin mode rethrows it, and otherwise it is logged and the rest of onViewCreated
        // still runs.
        try {
            (recyclerView as ParentRecyclerView).initLayoutManager()
            (recyclerView as ParentRecyclerView).bindEpoxyControl(epoxyController as ParentEpoxyContorller)
            (recyclerView as ParentRecyclerView).setHeaderChangeListener(HeaderChangeListener(this))
        } catch (e: Throwable) {
            if (AppConfigDelegate.isAdminMode()) {
                throw e
            }
            LogDelegator.e("runSafeLogException", e.toString())
        }
        // The status bar height becomes top padding on the top bar so its content starts below the
        // status bar.
        val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
        requireView().findViewById<ConstraintLayout>(R.id.g6)
            .setPaddingTop(statusBarHeight)
        // Runs after super.onViewCreated so viewLifecycleOwner exists for the bus observer
        // registered in initData.
        initData()
        SongInitializer.execIfNeeded()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onTabShown() {
        super.onTabShown()
        // Sends page_show each time the tab is shown, skipped if the tracker delegator is null,
        // then re-tracks the nested category view that NestedCategoryBoundListener stored; in
        // flat-list mode no view was stored and the call chain stops at null.
        val params = JSONObject()
        params.put("page_name", "expansive")
        getGGLTrackerManagerDelegator()?.onEvent("page_show", params)
        (epoxyController as? ParentEpoxyContorller)
            ?.nestedCurrentCategoryView
            ?.reTrackVisibleViews()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * The lambda runs for every state emission, so it must be cheap and repeatable; side effects
     * such as toasts are guarded by the flags.
     */
    fun createController(): ParentEpoxyContorller =
        nestedController(viewModel) { state ->
            LogDelegator.d("EbExtendTabFragment", "epoxyController ${state.homeStatus}")
            // Example: homeStatus 3 shows the toast once; further rebuilds at 3 show nothing; a
            // state with 1 clears the flag, so a later 3 toasts again.
            if (state.homeStatus != 3) homeToastShown = false
            if (state.singleTopicStatus != 3) singleToastShown = false
            // 0 and 1 show the loading view until data arrives, 2 shows the content, 3 shows the error view
            when (state.homeStatus) {
                0, 1 -> {
                    // If a brand list is already held, such as during a refetch from
                    // EVENT_OPEN_VIP, the old content stays on screen instead of being replaced by
                    // the spinner.
                    state.brandList?.let {
                        buildContent(this, state)
                    } ?: run {
                        LoadingViewModel().also { loadingViewModel ->
                            loadingViewModel.id("loading")
                        }.addTo(this)
                    }
                }
                2 -> buildContent(this, state)
                // The toast is shown from model building, so a flag keeps it to once per
                // failure.
                3 -> {
                    if (!homeToastShown) {
                        ExToastUtil.showToast(R.string.de)
                        homeToastShown = true
                    }
                    // The retry button calls fetchExtend again through RetryClickListener.
                    ErrorViewModel().apply {
                        id("error")
                        setTvNetErrorResValue(R.string.d9)
                        setBtnClickValue(RetryClickListener(this@EbExtendTabFragment))
                    }.addTo(this)
                }
            }
        }

    /**
     * Returning true asks the base class for visibility tracking, which the padding model's
     * visibility callback in buildContent depends on for loading more topics.
     */
    override fun enableEpoxyVisibilityTracker(): Boolean = true

    /**
     * Holds the fragment rather than the view model, so viewModel is read when the click happens.
     */
    private class RetryClickListener(private val fragment: EbExtendTabFragment) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.viewModel.fetchExtend()
        }
    }

    /**
     * The header offset drives opposite fades. With offset 0.25 the top bar and title get alpha
     * 0.25 and the first list item gets 0.75.
     */
    private class HeaderChangeListener(private val fragment: EbExtendTabFragment) :
        ParentRecyclerView.HeaderHiddenListener {
        override fun onHeaderOffset(offset: Float) {
            fragment.requireView().findViewById<ConstraintLayout>(R.id.g6).alpha = offset
            fragment.requireView().findViewById<TextView>(R.id.a8p).alpha = offset
            // findViewByPosition returns null when item 0 is not laid out, and then the alpha
            // change is skipped.
            fragment.recyclerView?.layoutManager?.findViewByPosition(0)?.alpha =
                1f - offset
        }
    }

    private fun initData() {
        // The first fetch is started before the bus observer is attached.
        viewModel.fetchExtend()
        // The observer is bound to the view's lifecycle and is removed when the view is
        // destroyed.
        LiveEventBus.get<Any>("EVENT_OPEN_VIP").observe(viewLifecycleOwner, InitDataObserver(this))
    }

    /**
     * For any EVENT_OPEN_VIP value it resets the single-topic page counter to 1 and then
     * refetches, so paging starts again from the first page.
     */
    private class InitDataObserver(private val fragment: EbExtendTabFragment) :
        Observer<Any> {
        override fun onChanged(t: Any?) {
            fragment.viewModel.singleCurrentPage.set(1)
            fragment.viewModel.fetchExtend()
        }
    }

    /**
     * The header and showtime card are always added. After them, exactly one of three branches
     * (nested categories, flat song list, single-topic error) or none is built.
     */
    private fun buildContent(controller: EpoxyController, state: EbExtendState) {
        HeaderTitleModel().apply {
            id(R.id.j7)
        }.addTo(controller)

        ExtendCardShowtimeViewModel().apply {
            id(R.id.j9)
            // With no recommended record the card gets an empty uri, and FunnyRecordClickListener
            // returns early.
            showtimeUri(state.recFunnyRecord?.imageUrlV2 ?: "")
            onClickShowTime(FunnyRecordEntranceClickListener(this@EbExtendTabFragment, state))
            onClickShowTimeGif(FunnyRecordClickListener(this@EbExtendTabFragment, state))
        }.addTo(controller)

        val brandListData = state.brandList
        val singleList = state.singleTopicList
        LogDelegator.d("EbExtendTabFragment", "brandList: $brandListData singleList:$singleList")
        // Example: 3 brands gives the nested view. 1 brand with 5 single topics gives 5 song
        // models for that brand plus the padding model. A null brand list with topics still builds
        // the flat list, using a null brand.
        if (brandListData != null && brandListData.size > 1) {
            NestedCategoryViewModel().apply {
                id(R.id.j8)
                initListener("initListener")
                bindCategoryBean(CategoryBean(brandListData))
                onModelBound(NestedCategoryBoundListener(this@EbExtendTabFragment, brandListData))
            }.addTo(controller)
        } else if (singleList != null) {
            val resData = brandListData?.getOrNull(0)
            // Each topic's index is passed so every song model gets its own position.
            singleList.forEachIndexed { index, singleTopic ->
                addExtendSongs(
                    controller,
                    context,
                    resData,
                    index,
                    singleTopic,
                    pageTracker,
                    null
                )
            }
            // The padding model sits after the last song and acts as the load-more trigger once it
            // becomes fully visible.
            PaddingEmptyViewModel().apply {
                id(R.id.j5)
                emptyHeight(30.dp2px())
                onVisibilityStateChanged(VisibilityChangeListener(this@EbExtendTabFragment, state, brandListData))
            }.addTo(controller)
        } else if (state.singleTopicStatus == 3) {
            if (!singleToastShown) {
                ExToastUtil.showToast(R.string.de)
                singleToastShown = true
            }
            NoSuitErrorViewModel().apply {
                id("error")
                withTvNetErrorRes(R.string.d9)
                // Retrying reloads the first brand's topics, using an empty id when there is no
                // brand.
                withBtnClick(BrandClickListener(this@EbExtendTabFragment, brandListData))
            }.addTo(controller)
        }
    }

    companion object {

        /**
         * Ignores every visibility state except VISIBLE, and then reads the view model's current
         * state instead of the state captured at build time.
         */
        private class VisibilityChangeListener(
            private val fragment: EbExtendTabFragment,
            private val state: EbExtendState,
            private val brandListData: List<Pb_Service.Brand>?
        ) : OnModelVisibilityStateChangedListener<PaddingEmptyViewModel, PaddingEmptyView> {
            override fun onVisibilityStateChanged(
                model: PaddingEmptyViewModel?,
                view: PaddingEmptyView?,
                visibilityState: Int
            ) {
                LogDelegator.d("EbExtendTabFragment", "onVisibilityStateChanged $visibilityState")
                if (visibilityState != VisibilityState.VISIBLE) {
                    return
                }
                // The next page is requested unless singleCurrentPageIndex is -1, using the first
                // brand's id or an empty string.
                withState(fragment.viewModel) { state ->
                    if (state.singleCurrentPageIndex != -1) {
                        fragment.viewModel.fetchSingleBrandList(brandListData?.getOrNull(0)?.id.orEmpty())
                    }
                }
            }

        }

        private class BrandClickListener(
            private val fragment: EbExtendTabFragment,
            private val brandList: List<Pb_Service.Brand>?
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                fragment.viewModel.fetchSingleBrandList(brandList?.getOrNull(0)?.id.orEmpty())
            }
        }

        /**
         * Opens the funny record list route, then logs a card_click with card_name
         * funrecord_entrance.
         */
        private class FunnyRecordEntranceClickListener(
            private val fragment: EbExtendTabFragment,
            private val state: EbExtendState
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                SmartRouter.buildRoute(
                    fragment.context,
                    "//class/extension/funny_record_list"
                ).open()
                val params = JSONObject()
                params.put("page_name", "expansive")
                params.put("block_name", "funrecord")
                params.put("card_name", "funrecord_entrance")
                getGGLTrackerManagerDelegator()?.onEvent("card_click", params)
            }
        }

        private class FunnyRecordClickListener(
            private val fragment: EbExtendTabFragment,
            private val state: EbExtendState
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without a recommended record, both navigation and tracking are skipped.
                val funnyRecord = state.recFunnyRecord ?: return
                // When the fragment has no activity the recorder is not opened, but the click is
                // still tracked below.
                fragment.activity?.let {
                    DanceUtil.enterDanceRecorder(
                        it, FunnyRecordInfo().apply {
                            this.videoId = funnyRecord.contentVideoId
                            this.name = funnyRecord.funnyRecordName
                            this.type = funnyRecord.type
                            this.funnyRecordId = funnyRecord.funnyRecordId
                        }, "work_preview_shoot_again"
                    )
                }
                val params = JSONObject()
                params.put("page_name", "expansive")
                params.put("block_name", "funrecord")
                params.put("card_name", "funrecord_recommend")
                // Type 1 is reported as book; every other type value is reported as song.
                params.put("funrecord_type", if (funnyRecord.type == 1) "book" else "song")
                params.put("funrecord_id", funnyRecord.funnyRecordId)
                params.put("funrecord_name", funnyRecord.funnyRecordName)
                getGGLTrackerManagerDelegator()?.onEvent("card_click", params)
            }
        }

        /**
         * On each bind it stores the bound view in the parent controller for onTabShown's
         * re-tracking and passes the view the fragment's child fragment manager.
         */
        private class NestedCategoryBoundListener(
            private val fragment: EbExtendTabFragment,
            private val brandListData: List<Pb_Service.Brand>?
        ) : OnModelBoundListener<NestedCategoryViewModel, NestedCategoryView> {
            override fun onModelBound(
                model: NestedCategoryViewModel?,
                view: NestedCategoryView?,
                i: Int
            ) {
                val controller = fragment.epoxyController
                (controller as ParentEpoxyContorller).nestedCurrentCategoryView = view
                view!!.setChildFM(fragment.childFragmentManager)
            }
        }
    }
}
