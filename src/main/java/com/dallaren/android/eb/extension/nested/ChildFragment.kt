/*
 * Shows one brand's topic list in a nested Epoxy RecyclerView, driven by the TopicListState of a
 * TopicListViewModel. The view model is created lazily, and each state change calls
 * postInvalidate, which reruns the controller built by nestedController. That controller picks, by
 * topicListStatus, between adding topic models through buildTopicsView and adding an error view
 * with retry. buildTopicsView also records each topic in topicsByPosition and appends a bottom
 * padding model whose visibility listener asks for the next page. onResume loads the first page
 * once, guarded by isLoaded, and updateTopicVisibility reports every recorded topic to the
 * exposure tracker, comparing its index with scrollPosition divided by itemsPerPage.
 */
package com.dallaren.android.eb.extension.nested

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.airbnb.epoxy.VisibilityState
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.modelview.NoSuitErrorViewModel
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.standard.ui.ExToastUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.extension.nested.control.ParentEpoxyContorller
import com.dallaren.android.eb.extension.nested.control.nestedController
import com.dallaren.android.eb.extension.state.TopicListState
import com.dallaren.android.eb.extension.tracking.BlockTracker
import com.dallaren.android.eb.extension.tracking.TrackerEventCache
import com.dallaren.android.eb.extension.view.addExtendSongs
import com.dallaren.android.eb.extension.view.PaddingEmptyViewModel_
import com.dallaren.android.eb.extension.viewmodel.TopicListViewModel
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.ss.android.ex.ui.mvrx.core.ExMvRxBaseFragment
import com.ss.android.ex.ui.mvrx.core.MvRxEpoxyController
import java.util.UUID

/**
 * The layout supplies the RecyclerView with id fs, which onViewCreated, onResume and
 * getChildRecyclerView look up by that id.
 */
class ChildFragment : ExMvRxBaseFragment(R.layout.c0) {
    companion object {
        /**
         * Passed to every PatchProxy check in this class and its companion; when a check reports
         * isSupported, the method skips its own body or uses the proxy result.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static accessor that lets the nested listener classes reach the private
         * topicListViewModel property; the property is used unless PatchProxy supplies a result.
         */
        @JvmStatic
        private fun viewModelOf(it: ChildFragment): TopicListViewModel {
            val proxy = PatchProxy.proxy(arrayOf<Any>(it), null, changeQuickRedirect, true, 1162)
            return if (proxy.isSupported) (proxy.result as TopicListViewModel) else it.topicListViewModel
        }

        /**
         * Two PatchProxy checks, first the static form and then the instance form, can each skip
         * the build; when topicListData is null nothing is added and topicsByPosition keeps its
         * old entries.
         */
        @JvmStatic
        private fun buildTopicsView(
            it: ChildFragment,
            epoxyController: EpoxyController,
            state: TopicListState
        ) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(it, epoxyController, state),
                    null,
                    changeQuickRedirect,
                    true,
                    1153
                ).isSupported
            ) {
                return
            }
            if (PatchProxy.proxy(
                    arrayOf<Any>(epoxyController, state),
                    it,
                    changeQuickRedirect,
                    false,
                    1154
                ).isSupported
            ) {
                return
            }
            val brandList = state.topicListData
            LogDelegator.d(
                "ChildFragment",
                "buildTopicsView " + it.brand?.name + "  brandList:" + brandList
            )
            if (brandList != null) {
                // Cleared before rebuilding so that indexes from an earlier, longer list do not
                // linger; keys are the 0-based list indexes, the same value passed to
                // addExtendSongs as position.
                it.topicsByPosition.clear()
                var position = 0
                for (topic in brandList) {
                    // The cast requires exposureTracker to be a BlockTracker at this point; the
                    // trailing callback overwrites itemsPerPage with the value addExtendSongs
                    // reports.
                    addExtendSongs(
                        epoxyController,
                        it.context,
                        it.brand,
                        position,
                        topic,
                        (it.exposureTracker as BlockTracker)
                    ) { i ->
                        if (!PatchProxy.proxy(arrayOf(i), this, changeQuickRedirect, false, 1141).isSupported) {
                            // updateTopicVisibility divides by this value, and a value of 0 or
                            // below makes it return without reporting anything.
                            it.itemsPerPage = i
                        }
                    }
                    it.topicsByPosition[position] = topic
                    position++

                }

                // Appended after all topics; its text is built from the brand name, so a brand
                // named Pop gives "Pop_empty_bottom", and a null brand gives "null_empty_bottom"
                // through the string template.
                PaddingEmptyViewModel_()
                    .text("${it.brand?.name}_empty_bottom")
                    .backgroundRes((30 * AppConfigDelegate.getContext().resources.displayMetrics.density*ScaleUtil.getScale()+0.5f).toInt())
                    .onVisibilityStateChanged(EmptyViewVisibilityListener(it, state))
                    .addTo(epoxyController)

            }
        }
    }

    /**
     * Filled from the "childBrand" argument in onViewCreated; while null, every fetch uses an
     * empty id.
     */
    var brand: Pb_Service.Brand? = null
    /**
     * Set true after the first fetch in onResume; the controller resets it on status 2 or 3 when
     * currentPageIndex is below 1, so the next onResume fetches again.
     */
    internal var isLoaded = false
    /**
     * The view model is looked up by its class name in this fragment's context, and
     * requireActivity means the first access must happen while attached; the subscription rebuilds
     * the Epoxy models on every state change.
     */
    private val viewModelLazy: Lazy<BaseMvRxViewModel<*>> = lifecycleAwareLazy(this) {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1136)
        if (proxy.isSupported) {
            proxy.result as BaseMvRxViewModel<*>
        } else {
            MvRxViewModelProvider.get(
                TopicListViewModel::class.java,
                TopicListState::class.java,
                FragmentViewModelContext(requireActivity(), _fragmentArgsProvider(), this),
                TopicListViewModel::class.java.name
            ).also {
                it.subscribe(this) { state ->
                    if (!PatchProxy.proxy(arrayOf<Any?>(state), this, changeQuickRedirect, false, 1135).isSupported) {
                        postInvalidate()
                    }
                }
            }
        }
    }
    /**
     * Receives block exposure reports from updateTopicVisibility and addExtendSongs; onPause turns
     * enabled off and onResume calls its onResume.
     */
    internal var exposureTracker = TrackerEventCache()
    private val topicsByPosition = HashMap<Int, Pb_Service.SongTopicSimple>()
    /**
     * Starting values before addExtendSongs reports a page size: with the defaults, 1000 / 550 is
     * 1, so topics at keys 0 and 1 are reported with first argument 0 and later ones with 1.
     */
    internal var itemsPerPage = 550
    private var scrollPosition = 1000


    /**
     * Supplies the controller that renders TopicListState into Epoxy models.
     */
    override fun epoxyController(): MvRxEpoxyController? {
        return nestedController()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                1156
            ).isSupported
        ) {
            return
        }
        // The controller is attached before the visibility tracker, and the tracker must be
        // attached for the padding model's visibility listener to be called.
        recyclerView = view.findViewById<ChildRecyclerView>(R.id.fs)
        recyclerView?.let {
            epoxyController?.let { it1 -> it.setController(it1) }
        }

        if ( enableEpoxyVisibilityTracker()) {
            recyclerView?.let { epoxyVisibilityTracker.attach(it as RecyclerView) }
        }
        // Admin builds rethrow, other builds only log the failure.
        try {
            // The cast to a non-null type throws when the argument is missing or of another type,
            // and that throw is handled by the catch below.
            brand = arguments?.getSerializable("childBrand") as Pb_Service.Brand
        } catch (e: Throwable) {
            if (AppConfigDelegate.isAdminMode()) {
                throw e
            }
            LogDelegator.e("runSafeLogException", e.toString())
        }

        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1151).isSupported) {
            // Bound to viewLifecycleOwner so the observer stops with the view; on each event the
            // page counter is reset to 1 before fetching with the second argument true.
            LiveEventBus.get<Any>("EVENT_OPEN_VIP").observe(viewLifecycleOwner, Observer<Any> {
                if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1143).isSupported) {
                    return@Observer
                }
                val model = viewModelOf(this)
                val id = brand?.id ?: ""
                if (!PatchProxy.proxy(arrayOf<Any>(id), model, TopicListViewModel.changeQuickRedirect, false, 1867).isSupported) {
                    model.currentPage.set(1)
                    model.fetchTopicList(id, true)
                }
            })


            // Listens to topicListStatus only, with a fresh random UniqueOnly id each time the
            // view is created; status 3 shows a toast.
            topicListViewModel.selectSubscribe(
                viewLifecycleOwner,
                TopicListState::topicListStatus,
                UniqueOnly(UUID.randomUUID().toString())
            ) {
                if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 1146).isSupported) {
                    return@selectSubscribe
                }
                if (it == 3) {
                    ExToastUtil.showToast(R.string.de)
                }
            }
        }

    }


    /**
     * Does nothing beyond the PatchProxy check and the base call.
     */
    override fun onStart() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1150).isSupported) {
            return
        }
        super.onStart()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(hidden),
                this,
                changeQuickRedirect,
                false,
                1159
            ).isSupported
        ) {
            return
        }
        super.onHiddenChanged(hidden)
        LogDelegator.d("ChildFragment", "onHiddenChanged ${brand?.name} $hidden")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(isVisibleToUser),
                this,
                changeQuickRedirect,
                false,
                1164
            ).isSupported
        ) {
            return
        }
        super.setUserVisibleHint(isVisibleToUser)
        LogDelegator.d("ChildFragment", "setUserVisibleHint ${brand?.name} $isVisibleToUser")
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1161).isSupported) {
            return
        }
        super.onResume()

        LogDelegator.d("ChildFragment", "onResume ${brand?.name} id:${brand?.id} isLoaded:$isLoaded")
        // Fetches only while isLoaded is false, so resuming again does not refetch unless the
        // controller has reset the flag.
        if (isLoaded.not()) {
            topicListViewModel.fetchTopicList(
                brand?.id ?: ""
            )
            isLoaded = true
        }
        exposureTracker.onResume()
        // Replays exposure with the last stored scroll position, 1000 on the first resume.
        updateTopicVisibility(scrollPosition)

        // Looks the list up again by id rather than using the recyclerView field.
        requireView().findViewById<ChildRecyclerView>(R.id.fs).scrollTop()
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1165).isSupported) {
            return
        }
        super.onPause()

        LogDelegator.d("ChildFragment", "onPause ${brand?.name}")
        // Only disables the tracker here; resuming calls exposureTracker.onResume.
        exposureTracker.enabled = false
    }

    /**
     * The builder lambda runs with the controller as receiver for each state and chooses the
     * models from topicListStatus.
     */
    fun nestedController(): ParentEpoxyContorller {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1160)
        return if (proxy.isSupported) {
            (proxy.result as ParentEpoxyContorller)
        } else {
            nestedController(
                topicListViewModel
            ) { state ->
                val epoxyController = this
                if (PatchProxy.proxy(
                        arrayOf<Any>(epoxyController, state),
                        this,
                        changeQuickRedirect,
                        false,
                        1142
                    ).isSupported
                ) {
                    return@nestedController
                }
                LogDelegator.d(
                    "ChildFragment",
                    "nestedController ${brand?.name} state:${state.topicListStatus}"
                )
                when (state.topicListStatus) {
                    // Statuses 0 and 1 only build; 2 and 3 also reset isLoaded when
                    // currentPageIndex is below 1; any other status adds no models.
                    0, 1 -> {
                        buildTopicsView(this@ChildFragment, epoxyController, state)
                    }
                    2 -> {
                        if (state.currentPageIndex < 1) {
                            isLoaded = false
                        }
                        buildTopicsView(this@ChildFragment, epoxyController, state)
                    }
                    3 -> {
                        if (state.currentPageIndex < 1) {
                       isLoaded = false
                    }
                        // With data still present, status 3 keeps the topic list on screen; the
                        // error view is built only when topicListData is null and neither
                        // PatchProxy check claims the call.
                        if (state.topicListData != null) {
                            buildTopicsView(this@ChildFragment, epoxyController, state)
                        } else if (!PatchProxy.proxy(
                                arrayOf<Any>(this@ChildFragment, epoxyController),
                                null,
                                changeQuickRedirect,
                                true,
                                1149
                            ).isSupported
                            && !PatchProxy.proxy(
                                arrayOf<Any>(epoxyController),
                                this,
                                changeQuickRedirect,
                                false,
                                1148
                            ).isSupported
                        ) {
                            LogDelegator.d("ChildFragment", "buildFailedView " + brand?.name)
                            // The fixed id "error" keeps a single error model per build.
                            NoSuitErrorViewModel()
                                .idString("error")
                                .withTvNetErrorRes(R.string.d9)
                                .withBtnClick(RetryClickListener(this@ChildFragment))
                                .addTo(epoxyController)

                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Holds a strong reference to the fragment and refetches with the brand id, without the second
     * argument that the VIP event passes.
     */
    class RetryClickListener constructor(private val fragment: ChildFragment) :
        View.OnClickListener {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onClick(view: View?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(view),
                    this,
                    changeQuickRedirect,
                    false,
                    1138
                ).isSupported
            ) {
                return
            }
            viewModelOf(fragment).fetchTopicList(
                fragment.brand?.id ?: ""
            )
        }
    }

    // Requests topics again once the bottom padding view becomes visible.
    class EmptyViewVisibilityListener<T : EpoxyModel<V>, V> :
        OnModelVisibilityStateChangedListener<T, V> {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        private val fragment: ChildFragment
        private val state: TopicListState

        /**
         * Keeps the state from the build that created the padding model; the log below prints this
         * captured state, while the fetch decision reads the current listState from withState.
         */
        constructor(fragment: ChildFragment, state: TopicListState) {
            this.fragment = fragment
            this.state = state
        }

        override fun onVisibilityStateChanged(model: T, view: V, visibilityState: Int) {
            if (PatchProxy.proxy(
                    arrayOf(model, view, visibilityState),
                    this,
                    changeQuickRedirect,
                    false,
                    1140
                ).isSupported
            ) {
                return
            }
            LogDelegator.d(
                "ChildFragment",
                fragment.brand?.name + "_empty_bottom onVisibilityStateChanged $visibilityState"
            )
            if (visibilityState == VisibilityState.VISIBLE) {
                withState(viewModelOf(fragment)) { listState ->
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(listState),
                            this,
                            changeQuickRedirect,
                            false,
                            1139
                        ).isSupported
                    ) {
                        LogDelegator.d(
                            "ChildFragment",
                            "state.currentPageIndex  ${state.currentPageIndex}"
                        )
                        // A currentPageIndex of -1 suppresses the request; any other value asks
                        // for another fetch each time the bottom model becomes visible.
                        if (listState.currentPageIndex != -1) {
                            viewModelOf(fragment).fetchTopicList(
                                fragment.brand?.id ?: ""
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores scrollPosition only when perPage is positive, then uses integer division: 1100 / 550
     * is 2, so keys 0 to 2 are reported with 0 and key 3 with 1, each at index key + 1.
     */
    fun updateTopicVisibility(scrollPosition: Int) {
        if (PatchProxy.proxy(arrayOf(scrollPosition), this, changeQuickRedirect, false, 1152).isSupported) {
            return
        }
        val perPage = itemsPerPage
        if (perPage <= 0) {
            return
        }

        this.scrollPosition = scrollPosition
        val position = scrollPosition / perPage

        topicsByPosition.entries.forEach {
            if (it.key <= position) {
                exposureTracker.showBlockCard(0, this.brand, it.value, it.key + 1)
            } else {
                exposureTracker.showBlockCard(1, this.brand, it.value, it.key + 1)
            }
        }

    }

    /**
     * Returns null once the view is gone, since view is then null.
     */
    fun getChildRecyclerView(): ChildRecyclerView? {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1157)
        return if (proxy.isSupported) {
            proxy.result as ChildRecyclerView
        } else {
            view?.findViewById(R.id.fs)
        }
    }

    /**
     * The first read forces viewModelLazy, which creates the view model and starts the
     * postInvalidate subscription.
     */
    private val topicListViewModel: TopicListViewModel
        get() {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1158)
            return (if (proxy.isSupported) proxy.result else viewModelLazy.value) as TopicListViewModel
        }

    /**
     * Returning true makes onViewCreated attach the Epoxy visibility tracker that the padding
     * model's listener depends on.
     */
    override fun enableEpoxyVisibilityTracker(): Boolean {
        return true
    }

    /**
     * Calls the ExMvRxBaseFragment implementation by name after the PatchProxy check.
     */
    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1166).isSupported) {
            return
        }
        super<ExMvRxBaseFragment>.onDestroyView()

    }


}
