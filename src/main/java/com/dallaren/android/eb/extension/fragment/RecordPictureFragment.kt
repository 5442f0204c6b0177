/*
 * Shows a scrolling list of picture cards for records held by RecordListViewModel, using an Epoxy
 * controller whose build lambda reruns on each RecordListState emission. onStart, the retry button
 * and the bottom spacer's visibility callback each call fetchRecordList(1). The build picks
 * loading, item or error rows from recordListStatus, and keeps loaded items on screen while
 * loading or after a failure. Card clicks open the recorder through DanceUtil and report the
 * click. Card visibility changes go to FunRecordCardTracker for exposure reporting.
 */
package com.dallaren.android.eb.extension.fragment

import android.os.Bundle
import android.view.View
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
import com.dallaren.android.eb.extension.view.PaddingEmptyViewModel_
import com.dallaren.android.eb.extension.view.RecordPictureItemView
import com.dallaren.android.eb.extension.view.RecordPictureItemViewModel_
import com.dallaren.android.eb.extension.viewmodel.RecordListViewModel
import com.dallaren.android.eb.logic.proto.Pb_Service.PGCFunnyRecord
import com.dallaren.android.log.LogDelegator
import com.ss.android.ex.ui.mvrx.core.ExMvRxBaseFragment
import com.ss.android.ex.ui.mvrx.core.MvRxEpoxyController

class RecordPictureFragment : ExMvRxBaseFragment(R.layout.bt) {
    private val requireViewModel: RecordListViewModel by fragmentViewModel()

    private val reporter = FunRecordCardTracker()

    /**
     * Set after the failure toast is shown and cleared by any build with a status other than 3, so
     * each new run of failures toasts once.
     */
    private var failureToastShown = false

    override fun epoxyController(): MvRxEpoxyController {
        return createEpoxyController()
    }

    override fun enableEpoxyVisibilityTracker(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back to the fragment requests the list again.
        requireViewModel.fetchRecordList(1)
    }

    override fun onResume() {
        super.onResume()
        // Passes resume to the tracker, which also receives the card exposure events sent from
        // ItemExposureListener.
        reporter.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews() {
        // Turns off pull-to-refresh. The safe calls do nothing when the view or that child is
        // missing.
        view?.findViewById<PrekSmartRefreshLayout>(R.id.a0b)?.setEnableRefresh(false)
    }

    fun createEpoxyController(): ParentEpoxyContorller {
        return nestedController(requireViewModel) { state: RecordListState ->
            val controller: EpoxyController = this
            // The reset comes before the when, so the flag stays set only while consecutive builds
            // see status 3.
            if (state.recordListStatus != 3) failureToastShown = false
            when (state.recordListStatus) {
                // Statuses 0 and 1 show existing records under reload, or a full-page loading row
                // when nothing has loaded yet. Statuses outside 0..3 add no models.
                0, 1 -> {
                    if (state.recordListData != null) {
                        controller.buildRecordItems(state)
                    } else {
                        controller.buildPageLoading()
                    }
                }
                2 -> {
                    // Status 2 does not check for null data; buildRecordItems returns early in
                    // that case, leaving the list empty.
                    controller.buildRecordItems(state)
                }
                3 -> {
                    // The build lambda reruns on every state emission, so the flag keeps this
                    // toast to once per failure.
                    if (!failureToastShown) {
                        ExToastUtil.showToast(R.string.de)
                        failureToastShown = true
                    }
                    if (state.recordListData != null) {
                        controller.buildRecordItems(state)
                    } else {
                        controller.buildPageError()
                    }
                }
            }
        }
    }

    private fun EpoxyController.buildPageLoading() {
        LoadingViewModel()
            .apply { withTextId("loading") }
            .addTo(this)
    }

    private fun EpoxyController.buildPageError() {
        // Refresh is disabled again here because the error page is built from the controller,
        // apart from initViews.
        view?.findViewById<PrekSmartRefreshLayout>(R.id.a0b)?.setEnableRefresh(false)
        ErrorViewModel()
            .apply {
                id("error")
                setTvNetErrorResValue(R.string.es)
                // The listener holds the fragment so that retry can reach its view model and
                // request the list again.
                setBtnClickValue(RetryClickListener(this@RecordPictureFragment))
            }
            .addTo(this)
    }

    private class RetryClickListener(
        private val fragment: RecordPictureFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.requireViewModel.fetchRecordList(1)
        }

    }

    /**
     * Builds a top spacer, one card per record and a bottom spacer, in that order. With null data
     * nothing is added.
     */
    private fun EpoxyController.buildRecordItems(state: RecordListState) {
        val records = state.recordListData ?: return
        PaddingEmptyViewModel_()
            .apply {
                id(R.id.j_)
                // The pixel value is scale × density × 24, rounded by adding 0.5 before
                // truncation. For example, scale 1.0 and density 2.75 give 66.0 + 0.5 = 66.5,
                // which becomes 66.
                backgroundRes(
                    (ScaleUtil.getScale() *
                        (AppConfigDelegate.getContext().resources.displayMetrics.density * 24) + 0.5f).toInt()
                )
            }
            .addTo(this)
        records.forEachIndexed { index, record ->
            RecordPictureItemViewModel_()
                .apply {
                    // The label comes from the list position, so the label stays with the position
                    // and not with the record.
                    label("picture_${index}")
                    cover(record.posterUrlV2)
                    idText(CountFormatter.formatCount(record.userCount))
                    title(record.name)
                    // Index and record are captured per card, so each listener reports its own
                    // card. Positions are reported 1-based.
                    onClickVid(RecordClickListener(this@RecordPictureFragment, index, record))
                    visibilityStateListener(ItemExposureListener(this@RecordPictureFragment, index, record))
                }
                .addTo(this)
        }
        PaddingEmptyViewModel_()
            .apply {
                text("record_picture_empty_bottom")
                backgroundRes(
                    (ScaleUtil.getScale() *
                        (AppConfigDelegate.getContext().resources.displayMetrics.density * 20) + 0.5f).toInt()
                )
                // When this bottom spacer becomes visible, that is, when the user has scrolled to
                // the end, a reload is triggered.
                visibilityStateListener(VisibleLoadListener(this@RecordPictureFragment))
            }
            .addTo(this)
    }

    private class RecordClickListener(
        private val fragment: RecordPictureFragment,
        private val index: Int,
        private val record: PGCFunnyRecord
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // With no attached activity the recorder is not opened, but the click is still
            // reported below.
            fragment.activity?.let { activity ->
                DanceUtil.enterDanceRecorder(
                    activity,
                    FunnyRecordInfo().apply {
                        videoId = record.contentVideoId
                        name = record.name
                        type = 1
                        funnyRecordId = record.funnyRecordId
                    },
                    "songshoot_list"
                )
            }
            // index + 1 turns the zero-based list index into the 1-based position used in
            // reporting.
            ExpansiveTracker.reportFunRecordCardClick(record, index + 1)
        }
    }

    private class VisibleLoadListener(
        private val fragment: RecordPictureFragment
    ) : OnModelVisibilityStateChangedListener<PaddingEmptyViewModel_, PaddingEmptyView> {
        override fun onVisibilityStateChanged(
            model: PaddingEmptyViewModel_?,
            view: PaddingEmptyView?,
            visibilityState: Int
        ) {
            LogDelegator.d(
                "RecordPictureFragment",
                "onVisibilityStateChanged $visibilityState",
            )
            // Only state 0 triggers a fetch, and each later change back to 0 requests page 1
            // again.
            if (visibilityState == 0) {
                fragment.requireViewModel.fetchRecordList(1)
            }
        }
    }

    private class ItemExposureListener(
        private val fragment: RecordPictureFragment,
        private val index: Int,
        private val record: PGCFunnyRecord
    ) : OnModelVisibilityStateChangedListener<RecordPictureItemViewModel_, RecordPictureItemView> {
        override fun onVisibilityStateChanged(
            model: RecordPictureItemViewModel_?,
            view: RecordPictureItemView?,
            visibilityState: Int) {
            // The raw visibility state is passed through unchanged. The tracker gets the record
            // and its 1-based position and decides what counts as an exposure.
            fragment.reporter.showFunRecordCard(visibilityState, record, index + 1)
        }

    }

    companion object

}
