/*
 * Shows a list of song records from RecordListViewModel through a nested Epoxy controller: a
 * padding header, one card per record, then a padding footer. Each state change rebuilds the
 * models from recordListStatus, choosing between loading, list and error views. A scroll listener
 * adds up totalDy and, once scrolling stops, moves the animation to the first fully visible card.
 * Visibility callbacks report card exposure and ask for the list again when the footer appears.
 * onStart and retry also ask for the list, and a click on a card opens the dance recorder.
 */
package com.dallaren.android.eb.extension.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.airbnb.mvrx.fragmentViewModel
import com.selrirex.android.biz.DanceUtil
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.selrirex.android.common.ui.modelview.ErrorViewModel
import com.selrirex.android.common.ui.modelview.LoadingViewModel
import com.selrirex.android.common.ui.util.CountFormatter
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.standard.ui.refresh.PrekSmartRefreshLayout
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.extension.nested.control.ParentEpoxyContorller
import com.dallaren.android.eb.extension.nested.control.nestedController
import com.dallaren.android.eb.extension.state.RecordListState
import com.dallaren.android.eb.extension.tracking.ExpansiveTracker
import com.dallaren.android.eb.extension.tracking.FunRecordCardTracker
import com.dallaren.android.eb.extension.view.PaddingEmptyView
import com.dallaren.android.eb.extension.view.PaddingEmptyViewModel
import com.dallaren.android.eb.extension.view.RecordSongItemView
import com.dallaren.android.eb.extension.view.RecordSongItemViewModel
import com.dallaren.android.eb.extension.viewmodel.RecordListViewModel
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.ss.android.ex.ui.mvrx.core.ExMvRxBaseFragment

class RecordSongFragment : ExMvRxBaseFragment(R.layout.bt) {
    /**
     * The one card whose animation is on, kept so updateAnimatingItem can switch it off before it
     * picks another card.
     */
    private var currentItemView: RecordSongItemView? = null
    private val recordListViewModel: RecordListViewModel by fragmentViewModel()

    /**
     * Running sum of every vertical scroll delta seen by onScrolled; 0 means the list has not
     * moved, or its moves have cancelled out.
     */
    var totalDy: Int = 0
    var exposureTracker = FunRecordCardTracker()
    /**
     * The sign flips on each onResume, so resumes alternate between nudges of +1 and -1 pixel.
     */
    private var scrollDirection: Int = 1
    private var failureToastShown = false

    override fun epoxyController() = createController()

    fun createController(): ParentEpoxyContorller {
        return nestedController(recordListViewModel) { data ->
            val epoxyController = this
            // Clearing the flag whenever the status is not 3 lets the next failure show its toast
            // again, but only once however many rebuilds follow.
            if (data.recordListStatus != 3) failureToastShown = false
            when (data.recordListStatus) {
                // The loader shows only until some data exists; with earlier data the list stays,
                // so a reload does not blank the screen.
                0, 1 -> {
                    if (data.recordListData == null) {
                        showLoadingState(epoxyController)
                    } else {
                        buildRecordList(epoxyController, data)
                    }
                }
                2 -> {
                    buildRecordList(epoxyController, data)
                }
                // On failure, data loaded earlier is kept; the error view with its retry button
                // appears only when there is nothing to show.
                3 -> {
                    if (!failureToastShown) {
                        ExToastUtil.showToast(R.string.de)
                        failureToastShown = true
                    }
                    if (data.recordListData != null) {
                        buildRecordList(epoxyController, data)
                    } else {
                        showErrorState(epoxyController)
                    }
                }
            }
        }
    }

    private fun buildRecordList(controller: EpoxyController, state: RecordListState) {
        val recordList = state.recordListData
        if (recordList == null) {
            return
        }
        // first item
        PaddingEmptyViewModel()
                .apply {
                    ids(R.id.j_)
                    // Scales 24dp by ScaleUtil and rounds to the nearest pixel: scale 1.0 and
                    // density 3.0 give 1.0*72+0.5=72.5, which truncates to 72.
                    val bgHeight = (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 24) + 0.5f).toInt()
                    this.backgroundRes(bgHeight)
                }
                .addTo(controller)

        recordList.forEachIndexed { index, pgcFunnyRecord ->
            RecordSongItemViewModel()
                    .apply {
                        // Ids come from list positions, so a record that moves takes over the id
                        // of whatever record was there before.
                        this.idText("song_${index}")
                        this.title(pgcFunnyRecord.name)
                        this.baseUserCount(CountFormatter.formatCount(pgcFunnyRecord.userCount))
                        this.imgCover(pgcFunnyRecord.posterUrlV2)
                        // Only the first card starts out shown, and only before any scrolling;
                        // after that updateAnimatingItem chooses the card.
                        if (index == 0 && totalDy == 0) {
                            this.isShown(true)
                        } else {
                            this.isShown(false)
                        }
                        this.visibilityStateChangedListener(SongVisibilityListener(index, pgcFunnyRecord))
                        this.coverUrl(pgcFunnyRecord.gifUrlV2)
                        this.recordClickCallback(SongClickListener(index, pgcFunnyRecord))
                    }
                    .addTo(controller)
        }

        PaddingEmptyViewModel()
                .apply {
                    this.text("record_song_empty_bottom")
                    // Same rounding as the header but with 20dp: scale 1.0 and density 2.0 give
                    // 40.5, which becomes 40.
                    val bgHeight = (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 20) + 0.5f).toInt()
                    this.backgroundRes(bgHeight)
                    // The footer also triggers loading: when it becomes visible,
                    // VisibilityRefreshListener asks for the list again.
                    this.visibilityStateListener(VisibilityRefreshListener())
                }
                .addTo(controller)
    }

    private fun showErrorState(controller: EpoxyController) {
        ErrorViewModel()
                .apply {
                    withTextIdValue("error")
                    setTvNetErrorResValue(R.string.es)
                    setBtnClickValue(RetryClickListener())
                }
                .addTo(controller)
    }

    private fun showLoadingState(controller: EpoxyController) {
        LoadingViewModel()
                .apply {
                    withTextId("loading")
                }
                .addTo(controller)
    }

    inner class RetryClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            recordListViewModel.fetchRecordList(2)
        }
    }

    inner class VisibilityRefreshListener : OnModelVisibilityStateChangedListener<PaddingEmptyViewModel, PaddingEmptyView> {
        override fun onVisibilityStateChanged(model: PaddingEmptyViewModel, view: PaddingEmptyView, visibilityState: Int) {
            LogDelegator.d(TAG, "onVisibilityStateChanged $visibilityState")
            // Only state 0 sends a request; other footer states are just logged.
            if (visibilityState == 0) {
                recordListViewModel.fetchRecordList(2)
            }
        }
    }

    inner class SongVisibilityListener(
            private val index: Int,
            private val record: Pb_Service.PGCFunnyRecord
    ) : OnModelVisibilityStateChangedListener<RecordSongItemViewModel, RecordSongItemView> {
        override fun onVisibilityStateChanged(model: RecordSongItemViewModel, view: RecordSongItemView, visibilityState: Int) {
            LogDelegator.d(TAG, "onVisibilityStateChanged index:$index $visibilityState")
            // 第一项在已滚动后停止动画
            if (index == 0 && totalDy != 0 && visibilityState != 4) {
                view.setAnimatable(false)
            }
            // The reported position is one-based, so the first card is reported as 1.
            exposureTracker.showFunRecordCard(visibilityState, record, index + 1)
        }
    }

    inner class SongClickListener(
            private val index: Int,
            private val record: Pb_Service.PGCFunnyRecord
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // With no activity attached, the recorder is skipped, but the click below is still
            // reported.
            activity?.also {
                DanceUtil.enterDanceRecorder(it,
                        FunnyRecordInfo().also { info ->
                            info.videoId = record.contentVideoId
                            info.name = record.name
                            info.type = 2
                            info.funnyRecordId = record.funnyRecordId
                        }, "songshoot_list")
            }
            ExpansiveTracker.reportFunRecordCardClick(record, index + 1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Pull-to-refresh is off, so requests come only from onStart, retry and the footer.
        view?.findViewById<PrekSmartRefreshLayout>(R.id.a0b)?.setEnableRefresh(false)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Waiting for the idle state means the animated card changes once per scroll
                // rather than on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateAnimatingItem()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy != 0) {
                    // Both directions count, so scrolling down 300 and then up 300 brings totalDy
                    // back to 0.
                    totalDy += dy
                }
            }
        })
    }

    private fun updateAnimatingItem() {
        // 1 当前item停止波纹动画
        currentItemView?.also {
            it.setAnimatable(false)
        }
        // 2 获取item 打开波纹动画
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            var targetPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            // Position 0 is the padding header, so the card below it is used instead. If no item
            // is fully visible, the position is -1, no holder is found and the method returns.
            if (targetPosition == 0) {
                targetPosition++
            }
            recyclerView?.also {
                val holder = it.findViewHolderForLayoutPosition(targetPosition)
                if (holder == null) {
                    return
                }
                LogDelegator.d(TAG, "findViewHolderForAdapterPosition success")
                val itemView = holder.itemView
                if (itemView is RecordSongItemView) {
                    LogDelegator.d(TAG, "itemView cast to RecordSongItemView success")
                    itemView.setAnimatable(true)
                    currentItemView = itemView
                }
            }
        }
    }


    /**
     * Turns on Epoxy visibility tracking, which the visibility listeners set in buildRecordList
     * depend on.
     */
    override fun enableEpoxyVisibilityTracker(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Asks for the list on every start, not only the first time.
        recordListViewModel.fetchRecordList(2)
    }

    override fun onResume() {
        super.onResume()
        // 每次恢复时小幅滚动，方向交替
        recyclerView?.smoothScrollBy(0, scrollDirection)
        scrollDirection = 0 - scrollDirection
        exposureTracker.onResume()
    }

    companion object {
        private const val TAG = "RecordSongFragment"
    }
}
