/*
 * Shows the songs of one topic as an Epoxy list, built from SongListViewModel state, in rows of up
 * to two songs, or up to three on large screens. Intent extras read when the view is created
 * supply both the fetch key and the routing and tracking values sent when a song is tapped. The
 * nested controller is rebuilt on every state change and picks a loading cell, an error cell or
 * the song rows from the list status. The list is fetched again on every onStart and whenever an
 * "EVENT_OPEN_VIP" event arrives. The VIP floating ball is hidden at creation, on scrolling and
 * when the bottom spacer changes visibility.
 */
package com.dallaren.android.eb.extension.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.router.SmartRouter
import com.selrirex.android.common.ui.modelview.ErrorViewModel
import com.selrirex.android.common.ui.modelview.LoadingViewModel
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.widget.VipFloatingBall
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.standard.ui.dialog.TextDialog
import com.selrirex.android.standard.ui.refresh.PrekSmartRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.ui.widget.dialog.OnButtonClickListener
import com.dallaren.android.eb.extension.nested.control.ParentEpoxyContorller
import com.dallaren.android.eb.extension.nested.control.nestedController
import com.dallaren.android.eb.extension.state.SongListState
import com.dallaren.android.eb.extension.view.LabelSongItemViewModel_
import com.dallaren.android.eb.extension.view.PaddingEmptyViewModel_
import com.dallaren.android.eb.extension.viewmodel.SongListViewModel
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.LargeScreenUtil
import com.ss.android.ex.ui.mvrx.core.ExMvRxBaseFragment
import com.ss.android.ex.ui.mvrx.core.MvRxEpoxyController
import org.json.JSONObject

class LabelSongsFragment : ExMvRxBaseFragment(R.layout.bx) {

    /**
     * Scoped to this fragment by MvRx, so every fetch and every controller rebuild in this class
     * goes through this one instance.
     */
    private val songListViewModel: SongListViewModel by fragmentViewModel()

    private var topicTitle: String? = null
    private var labelId: String? = null
    private var labelName: String? = null
    private var brandTitle: String? = null
    private var enterFrom: String? = null

    /**
     * Public, and filled from the "topic_id" extra in onViewCreated; while it is null,
     * fetchSongList receives an empty string through orEmpty().
     */
    var topicId: String? = null

    /**
     * Limits the failure toast to one per failure: the controller block runs on every rebuild, so
     * without this flag status 3 would show the toast on each redraw; any state whose status is
     * not 3 clears it again.
     */
    private var failureToastShown = false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Extras come from the host activity's intent, not the fragment arguments; a missing extra
        // or a missing activity leaves the field null.
        topicId = activity?.intent?.getStringExtra("topic_id")
        topicTitle = activity?.intent?.getStringExtra("topic_title")
        brandTitle = activity?.intent?.getStringExtra("brand_title")
        labelId = activity?.intent?.getStringExtra("label_id")
        labelName = activity?.intent?.getStringExtra("label_name")
        enterFrom = activity?.intent?.getStringExtra("enter_from")
        // Pull-to-refresh is turned off, so reloads come only from onStart and the VIP event.
        disableRefresh()
        hideVipFloatingBall()
        // Uses viewLifecycleOwner, which exists only once the view has been created, so this call
        // has to stay here.
        initAction()
    }

    private fun disableRefresh() {
        view?.findViewById<PrekSmartRefreshLayout>(R.id.a0b)?.setEnableRefresh(false)
    }

    private fun hideVipFloatingBall() {
        view?.findViewById<VipFloatingBall>(R.id.ad3)?.setGone()
    }


    /**
     * Each call builds a fresh nested controller bound to songListViewModel.
     */
    override fun epoxyController(): MvRxEpoxyController {
        return createEpoxyController()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun createEpoxyController(): ParentEpoxyContorller =
        nestedController(songListViewModel) { state ->
            if (state.songListStatus != 3) failureToastShown = false
            // Rows that are already loaded take priority over placeholders: while loading or after
            // a failure, a non-empty list is still drawn, so a refetch does not blank the screen;
            // a status other than 0 to 3 adds no models at all.
            when (state.songListStatus) {
                // 0、1：无数据时显示加载中
                0, 1 -> {
                    // A null list and an empty list both fall through to the loading cell.
                    if (state.songListData?.isNotEmpty() == true) {
                        buildSongListItem(state)
                    } else {
                        buildLoadingViewModel()
                    }
                }
                // 3：提示失败，无数据时显示错误页
                3 -> {
                    if (!failureToastShown) {
                        ExToastUtil.showToast(R.string.de)
                        failureToastShown = true
                    }
                    // Same fallback as loading: the rows if any were loaded, otherwise the error
                    // cell.
                    if (state.songListData?.isNotEmpty() == true) {
                        buildSongListItem(state)
                    } else {
                        buildErrorViewModel()
                    }
                }
                // Even an empty list is drawn here; buildSongListItem then adds only the two
                // spacers, and for a null list nothing.
                2 -> {
                    buildSongListItem(state)
                }
                else -> {
                }
            }
        }

    /**
     * A fixed id lets Epoxy match the placeholder across rebuilds instead of treating it as a new
     * item each time.
     */
    private fun EpoxyController.buildLoadingViewModel() {
        LoadingViewModel()
            .apply {
                id("loading")
            }
            .addTo(this)
    }

    private fun EpoxyController.buildErrorViewModel() {
        ErrorViewModel()
            .apply {
                id("error")
                setTvNetErrorResValue(R.string.es)
                setBtnClickValue { _ ->
                }
            }
            .addTo(this)
    }

    /**
     * Lays the songs out in list order between a top spacer and a bottom spacer, grouping them
     * into rows; songs left over after the last full row go into one extra partial row. The bottom
     * spacer's visibility listener hides the VIP ball whenever its visibility state changes, for
     * example as the end of the list scrolls into view.
     */
    private fun EpoxyController.buildSongListItem(state: SongListState) {
        state.songListData?.let {
            // The spacer value is 20 density units scaled by ScaleUtil and rounded: with density
            // 2.0 and scale 1.0, 2.0 * 20 + 0.5 = 40.5, which truncates to 40; the bottom spacer
            // does the same with 30.
            PaddingEmptyViewModel_()
                .ids(R.id.j_)
                .backgroundRes(
                    (ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 20) + 0.5f).toInt()
                )
                .addTo(this)
            // Large screens get three songs per row and other screens two; the number of full rows
            // is size / 3 or size / 2 in integer division.
            if (LargeScreenUtil.isLargeScreen(activity!!.baseContext)) {
                // Row i places songs 3i, 3i + 1 and 3i + 2 in the title, subtitle and action
                // slots, each with its own click handler; for 7 songs, rows 0 and 1 cover indices
                // 0 to 5.
                for (i in 0 until (it.size / 3)) {
                    LabelSongItemViewModel_()
                        .apply {
                            // Each row gets "song_" plus its row index, and the partial row
                            // continues that numbering, so no two rows share the text.
                            rightText("song_$i")
                            titleRes(0)
                            subtitleRes(0)
                            iconRes(0)
                            titleText(it[i * 3].title)
                            titleValue(it[i * 3].posterUrlV2)
                            showTitle(it[i * 3].isVip)
                            subtitleText(it[i * 3 + 1].title)
                            subtitleValue(it[i * 3 + 1].posterUrlV2)
                            showSubtitle(it[i * 3 + 1].isVip)
                            leftText(it[i * 3 + 2].title)
                            actionValue(it[i * 3 + 2].posterUrlV2)
                            showAction(it[i * 3 + 2].isVip)
                        }
                        .onTitleClickListener { _ ->
                            openSongOrPromptVip(it[i * 3])
                        }
                        .onSubtitleClickListener { _ ->
                            openSongOrPromptVip(it[i * 3 + 1])
                        }
                        .onActionClickListener { _ ->
                            openSongOrPromptVip(it[i * 3 + 2])
                        }
                        .addTo(this)
                }
                // 剩余的，如果还有的话
                if (it.size - (it.size / 3) * 3 != 0) {
                    // The remainder is the size minus the songs in full rows: for 7 songs, 7 - 2 *
                    // 3 = 1, so song 6 alone fills the title slot; for 8 songs the remainder is 2,
                    // and songs 6 and 7 fill the title and subtitle slots.
                    LabelSongItemViewModel_()
                        .apply {
                            rightText("song_${it.size / 3}")
                            // Only the slots that hold a song get a click listener, and here it is
                            // set inside apply rather than chained as in the full rows.
                            if (it.size - (it.size / 3) * 3 == 1) {
                                titleRes(0)
                                subtitleRes(4)
                                iconRes(4)
                                titleText(it[it.size - 1].title)
                                titleValue(it[it.size - 1].posterUrlV2)
                                showTitle(it[it.size - 1].isVip)
                                onTitleClickListener { _ ->
                                    openSongOrPromptVip(it[it.size - 1])
                                }
                            } else if (it.size - (it.size / 3) * 3 == 2) {
                                titleRes(0)
                                subtitleRes(0)
                                iconRes(4)
                                titleText(it[it.size - 2].title)
                                titleValue(it[it.size - 2].posterUrlV2)
                                showTitle(it[it.size - 2].isVip)
                                subtitleText(it[it.size - 1].title)
                                subtitleValue(it[it.size - 1].posterUrlV2)
                                showSubtitle(it[it.size - 1].isVip)
                                onTitleClickListener { _ ->
                                    openSongOrPromptVip(it[it.size - 2])
                                }
                                onSubtitleClickListener { _ ->
                                    openSongOrPromptVip(it[it.size - 1])
                                }
                            }
                        }
                        .addTo(this)
                }
            } else {
                // Row i places songs 2i and 2i + 1; with 5 songs, rows 0 and 1 cover indices 0 to
                // 3.
                for (i in 0 until (it.size / 2)) {
                    LabelSongItemViewModel_()
                        .apply {
                            rightText("song_$i")
                            titleRes(0)
                            subtitleRes(0)
                            iconRes(0)
                            titleText(it[i * 2].title)
                            titleValue(it[i * 2].posterUrlV2)
                            showTitle(it[i * 2].isVip)
                            subtitleText(it[i * 2 + 1].title)
                            subtitleValue(it[i * 2 + 1].posterUrlV2)
                            showSubtitle(it[i * 2 + 1].isVip)
                        }
                        .onTitleClickListener { _ ->
                            openSongOrPromptVip(it[i * 2])
                        }
                        .onSubtitleClickListener { _ ->
                            openSongOrPromptVip(it[i * 2 + 1])
                        }
                        .addTo(this)
                }
                // 剩余的，如果还有的话
                if (it.size - (it.size / 2) * 2 != 0) {
                    // An odd count leaves one song, which goes alone into the title slot of row
                    // size / 2; for 5 songs, row "song_2" holds index 4.
                    LabelSongItemViewModel_()
                        .apply {
                            rightText("song_${it.size / 2}")
                            titleRes(0)
                            subtitleRes(4)
                            titleText(it[it.size - 1].title)
                            titleValue(it[it.size - 1].posterUrlV2)
                            showTitle(it[it.size - 1].isVip)
                        }
                        .onTitleClickListener { _ ->
                            openSongOrPromptVip(it[it.size - 1])
                        }
                        .addTo(this)
                }
            }

            // 底部补充空Item
            PaddingEmptyViewModel_()
                .text("song_empty_bottom")
                .backgroundRes(
                    (ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 30) + 0.5f).toInt()
                )
                .visibilityStateListener { _, _, _ ->
                    hideVipFloatingBall()
                }
                .addTo(this)
        }
    }

    /**
     * Every song tap in every row ends here; a vipPermit of exactly 1 opens the player, and any
     * other value shows the prompt instead.
     */
    private fun openSongOrPromptVip(topic: Pb_Service.SongInTopic) {
        if (topic.vipPermit == 1) {
            // Read again from the intent at the moment of the tap; this local shadows the
            // enterFrom field.
            val enterFrom = activity?.intent?.getStringExtra("enter_from")
            SmartRouter.buildRoute(context, "//class/extension/song_player")
                .apply {
                    withParam("topic_id", topicId)
                    withParam("topic_title", topicTitle)
                    withParam("song_title", topic.title)
                    withParam("video_vid", topic.videoId)
                    withParam("video_model", topic.videoModel)
                    withParam("song_id", topic.id)
                    withParam("is_vip", topic.isVip)
                    withParam("vip_permit", topic.vipPermit)
                    withParam("video_duration", topic.videoDuration)
                    // Missing brand and label extras are sent as the literal string "null" instead
                    // of being left out, while topic_id and topic_title are passed as they are,
                    // null included.
                    withParam("brand_title", brandTitle ?: "null")
                    withParam("label_id", labelId ?: "null")
                    withParam("label_name", labelName ?: "null")
                    // The earlier entry point is forwarded only when it is non-empty, and
                    // enter_from is always replaced with this page's own value.
                    if (!enterFrom.isNullOrEmpty()) {
                        withParam("pre_enter_from", enterFrom)
                    }
                    withParam("enter_from", "expansive_songlist_detail")
                }
                .open()
            // The click is logged after the route opens, using the same "null" placeholders for
            // missing extras; if no tracker delegator is returned, the event is skipped.
            val params = JSONObject()
            params.put("page_name", "expansive_songlist")
            params.put("brand_name", brandTitle ?: "null")
            params.put("block_name", topicTitle ?: "null")
            params.put("card_name", "song")
            params.put("label_id", labelId ?: "null")
            params.put("label_name", labelName ?: "null")
            params.put("song_id", topic.id)
            params.put("song_name", topic.title)
            getGGLTrackerManagerDelegator()?.onEvent("card_click", params)
        } else {
            // With a context, the prompt is a dialog with a single button; without one, the title
            // and message strings are joined with a full-width comma and shown as a toast through
            // the application context.
            context?.let {
                TextDialog(it)
                    .setTitleRes(R.string.da)
                    .setMessageRes(R.string.d_)
                    .setFirstButton(R.string.df, OnButtonClickListener { _, _ ->

                    }).showDialog(false, false)
            } ?: run {
                ExToastUtil.showToast(
                    AppConfigDelegate.context.resources.getString(R.string.da) + "，" + AppConfigDelegate.context.resources.getString(
                        R.string.d_
                    )
                )
            }
        }
    }

    private fun initAction() {
        // Any scroll movement, in either direction, hides the VIP floating ball.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                hideVipFloatingBall()
            }
        })
        // A VIP purchase can change vipPermit on the songs, so the list is fetched again. The
        // observer is tied to this fragment's view lifecycle.
        LiveEventBus.get<Any>("EVENT_OPEN_VIP").observe(viewLifecycleOwner,
            Observer<Any> {
                // topicId is read when the event fires, so the fetch uses its current value.
                songListViewModel.fetchSongList(topicId.orEmpty())
            })
    }

    /**
     * Refetches on every start, so the list is reloaded after the user returns from another
     * screen, such as the player.
     */
    override fun onStart() {
        super.onStart()
        songListViewModel.fetchSongList(topicId.orEmpty())
    }

    /**
     * Epoxy delivers visibility callbacks, like the bottom spacer's listener, only while a
     * visibility tracker is attached to the list.
     */
    override fun enableEpoxyVisibilityTracker(): Boolean = true

    companion object
}
