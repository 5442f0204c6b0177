/*
 * Shows a vertical song list for one topic beside a video player, built with Epoxy from the
 * VideoPlayViewModel state, which is scoped to the activity. onViewCreated reads the topic id and
 * tracking labels from the activity intent. onStart fetches the list, and each state change
 * rebuilds the models: a top blank, one item per song, then a bottom blank that requests another
 * fetch when it becomes visible. The vertical scroll offset is tracked by hand so scrollToSong can
 * bring the current song into place relative to the video height. Clicking a song either replays
 * that video or pauses playback and shows a dialog, and every click sends a card_click event.
 */
package com.dallaren.android.eb.extension.fragment

import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.airbnb.epoxy.VisibilityState
import com.airbnb.mvrx.RedeliverOnStart
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.util.DelayActionUtil
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.standard.ui.dialog.TextDialog
import com.selrirex.android.standard.ui.refresh.PrekSmartRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.eb.R
import com.dallaren.android.eb.extension.nested.control.ParentEpoxyContorller
import com.dallaren.android.eb.extension.nested.control.nestedController
import com.dallaren.android.eb.extension.state.VideoPlayState
import com.dallaren.android.eb.extension.view.PaddingEmptyView
import com.dallaren.android.eb.extension.view.PaddingEmptyViewModel
import com.dallaren.android.eb.extension.view.PlayListItemViewModel
import com.dallaren.android.eb.extension.viewmodel.VideoPlayViewModel
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.safety.safeDismiss
import com.dallaren.android.ui.extension.getDimensionPixelSize
import com.dallaren.android.ui.widget.dialog.CommonDialog
import com.dallaren.android.ui.widget.dialog.OnButtonClickListener
import com.ss.android.ex.ui.mvrx.core.ExMvRxBaseFragment
import org.json.JSONObject
import java.util.UUID

class VideoPlayListFragment : ExMvRxBaseFragment(R.layout.bu) {
    /**
     * Running sum of vertical scroll deltas from onScrolled, never below 0. scrollToSong also sets
     * it directly when it jumps to either end.
     */
    var scrollOffset = 0
    /**
     * Pixel sizes read from the view model's pageIndexMap in buildSongListView. They keep their
     * last values, starting at 0, when a key is missing.
     */
    private var topMargin = 0
    private var bottomMargin = 0
    private var videoHeight = 0

    /**
     * Intent extras used only as tracking parameters in SongClickListener, where null becomes the
     * string "null".
     */
    private var brandTitle: String? = null
    private var topicTitle: String? = null
    private var labelId: String? = null
    private var labelName: String? = null

    /**
     * Index of the song whose videoId matches currentVid. It is recomputed on every state delivery
     * in initAction and keeps its old value when nothing matches.
     */
    var selectedPosition = 0

    /**
     * Read from the "topic_id" extra and passed to every fetchSongList call. It may be null.
     */
    var topicId: String? = null

    override fun epoxyController() = createEpoxyController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When PatchProxy reports the call as supported, the redirected handler replaces this body
        // and the method returns at once. Most methods and listeners below open with the same
        // guard.
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 1124).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Extras are read here, before initAction registers the subscriptions and callbacks that
        // use them.
        topicId = activity?.intent?.getStringExtra("topic_id")

        brandTitle = activity?.intent?.getStringExtra("brand_title")
        topicTitle = activity?.intent?.getStringExtra("topic_title")
        labelId = activity?.intent?.getStringExtra("label_id")
        labelName = activity?.intent?.getStringExtra("label_name")

        initView()
        initAction()

    }


    override fun onStart() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1121).isSupported) {
            return
        }
        super.onStart()
        // Runs on every start, so returning to the fragment fetches the list again.
        provideViewModel().fetchSongList(topicId)
    }

    fun createEpoxyController(): ParentEpoxyContorller {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1125)
        return if (result.isSupported) {
            result.result as ParentEpoxyContorller
        } else nestedController(provideViewModel()) { state: VideoPlayState ->
            val controller = this
            // Statuses 0, 1 and 2 always build the list. Status 3 builds it only when songListData
            // is non-empty. Any other status builds no models, which leaves the list empty.
            when (state.songListStatus) {
                0, 1 -> {
                    buildSongListView(controller, state)
                }
                2 -> {
                    buildSongListView(controller, state)
                }
                3 -> {
                    val songList = state.songListData
                    if (songList != null && songList.isNotEmpty()) {
                        buildSongListView(controller, state)
                    }
                }
                else        -> {
                    // nothing todo
                }
            }
        }
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1118).isSupported) {
            return
        }
        val swipeLayout = view?.findViewById<PrekSmartRefreshLayout>(R.id.a0b)
        // Pull-to-refresh is turned off. Further pages are loaded through the bottom blank's
        // visibility instead.
        swipeLayout?.setEnableRefresh(false)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (PatchProxy.proxy(arrayOf(recyclerView, dx, dy), this, changeQuickRedirect, false, 1117).isSupported) {
                    return
                }
                super.onScrolled(recyclerView, dx, dy)
                // scrollOffset is clamped at 0 because deltas can undershoot at the top, for
                // example during overscroll.
                scrollOffset += dy
                if (scrollOffset < 0) {
                    scrollOffset = 0
                }
                Log.d("RecordPictureFragment", "onScrolled: dy: $dy")
            }
        })
    }

    private fun initAction() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1122).isSupported) {
            return
        }
        // RedeliverOnStart delivers the current state again after each start. Every delivery
        // re-derives selectedPosition and scrolls to it. If several songs share currentVid, the
        // last index wins.
        provideViewModel().subscribe(RedeliverOnStart) {
            withState(provideViewModel()) { state ->
                val songListData = state.songListData
                if (songListData != null) {
                    songListData.forEachIndexed { index, song ->
                        if (song.videoId.equals(state.currentVid)) {
                            selectedPosition = index
                        }
                    }
                    scrollToSong(selectedPosition)
                }
            }
        }
        // The random key makes UniqueOnly distinct for each fragment instance, so a recreated
        // fragment still receives songListStatus changes.
        provideViewModel().selectSubscribe(this, VideoPlayState::songListStatus, UniqueOnly(UUID.randomUUID().toString())) { status ->
            if (status == 3) {
                ExToastUtil.showToast(R.string.de)
            }
        }
        // After fullscreen exits, the list is scrolled back to the current song.
        provideViewModel().onFullscreenExit = {
            //重新规划一下
            scrollToSong(selectedPosition)
        }
        LiveEventBus.get<Any>("EVENT_OPEN_VIP").observe(viewLifecycleOwner, Observer {
            // reset paging and force a reload of the song list
            val viewModel = provideViewModel()
            // The page counter returns to 1, and fetchSongList is called with true, so loading
            // starts again from the first page.
            viewModel.pageCounter.set(1)
            viewModel.fetchSongList(topicId, true)
        })
    }


    private fun buildSongListView(controller: EpoxyController, state: VideoPlayState) {
        if (PatchProxy.proxy(arrayOf(controller, state), this, changeQuickRedirect, false, 1129).isSupported) {
            return
        }
        val songListData = state.songListData
        // With no data, no models are added, not even the blanks.
        if (songListData == null) return
        /**
         * Layout heights, created lazily by the view model
         */
        val viewModel = provideViewModel()
        // The map is built at most once, from songCountProvider, and cached in the view model. It
        // stays null while the provider is null or returns null, and then the margins keep their
        // previous values.
        if (viewModel.pageIndexMap == null) {
            viewModel.pageIndexMap = viewModel.songCountProvider?.invoke()
        }
        val heightMap: Map<String, Int>? = viewModel.pageIndexMap
        if (heightMap == null) {
            LogDelegator.e("RecordPictureFragment", "heightMap: get null!")
        } else {
            // The lets are nested, so videoHeight is read only when "marginToTop" exists, and the
            // bottom margin only when all three keys exist.
            heightMap["marginToTop"]?.let { marginToTop ->
                topMargin = marginToTop
                heightMap["videoHeight"]?.let { height ->
                    videoHeight = height
                    heightMap["marginToBottom"]?.let { marginToBottom ->
                        val buttonHeight = getDimensionPixelSize(R.dimen.a2)
                        // The button dimension is subtracted from the bottom margin, floored at 0.
                        // For example, 300 px with a 120 px button gives 180, while 100 px gives
                        // 0.
                        bottomMargin = if (marginToBottom > buttonHeight) marginToBottom - buttonHeight else 0
                    }
                }
            }
        }

        /**
         * top spacing
         */
        PaddingEmptyViewModel().apply {
            id("topBlank")
            backgroundRes(topMargin)
        }.addTo(controller)

        /**
         * song list
         */
        songListData.forEachIndexed { index, song ->
            val isCurrent = song.videoId.equals(state.currentVid)
            // When the playing song's vipPermit in the list differs from currentVidPermit, the
            // video is replayed with the list's values. Only the main thread calls replayVideo
            // directly. The model build may run elsewhere, so off the main thread the call is
            // posted through the activity with no delay, and it is skipped if the activity is
            // gone.
            if (isCurrent && state.currentVidPermit != song.vipPermit) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    provideViewModel().replayVideo(
                        song.id,
                        song.videoId,
                        song.title,
                        song.isVip,
                        song.vipPermit,
                        song.videoDuration,
                        song.videoModel
                    )
                } else {
                    activity?.let {
                        DelayActionUtil.postDelayAction(
                            it, 0L) {
                            provideViewModel().replayVideo(
                                song.id,
                                song.videoId,
                                song.title,
                                song.isVip,
                                song.vipPermit,
                                song.videoDuration,
                                song.videoModel
                            )
                        }
                    }
                }
            }
            PlayListItemViewModel().apply {
                // IDs are based on position, so an item keeps its id while its index is unchanged.
                id("song_$index")
                hint(song.title ?: "")
                enabled(isCurrent)
                checked(song.isVip)

                // Each listener captures the song and isCurrent as they were at build time.
                // onClick checks the live state again.
                clickListener(SongClickListener(this@VideoPlayListFragment, index, song, isCurrent))
                subtitle(song.posterUrlV2)
            }.addTo(controller)
        }

        /**
         * bottom spacing
         */
        PaddingEmptyViewModel().apply {
            id("bottomBlank")
            backgroundRes(bottomMargin)
            // Only the bottom blank is tracked for visibility, and tracking is switched on by
            // enableEpoxyVisibilityTracker.
            visibilityStateListener(VisibilityListener(this@VideoPlayListFragment))
        }.addTo(controller)
    }

    private fun scrollToSong(position: Int) {
        if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 1120).isSupported) {
            return
        }
        // This does nothing while the list is moving or before the RecyclerView has a height.
        if (recyclerView?.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        val recyclerViewHeight = recyclerView?.height ?: return
        // The item height comes from the second attached child and is assumed to be the same for
        // every row. A missing child gives 0.
        val songItemHeight = recyclerView?.getChildAt(1)?.height ?: 0
        val itemCount = recyclerView?.adapter?.itemCount ?: 0
        // For example, with position 3 and item height 200, the centre is at 700. With videoHeight
        // 400 and scrollOffset 100, songUpperThanOrigin is 700 - 100 - 200 = 400.
        val middleOfPlayingSong = position * songItemHeight + songItemHeight / 2
        val songUpperThanOrigin = middleOfPlayingSong - scrollOffset - videoHeight / 2
        when {
            // Adding scrollOffset back gives the target offset measured from the top, which is 500
            // in that example. A target of 0 or less means scroll to the top.
            songUpperThanOrigin + scrollOffset <= 0 -> {
                recyclerView?.smoothScrollToPosition(0)
                scrollOffset = 0
            }
            // The upper bound is the scroll range: itemCount × item height + both margins − view
            // height. With 10 items, margins of 100 each and a 1000 px view, that is 1200. A
            // target of 500 fits, so the list scrolls by 400, and onScrolled then updates
            // scrollOffset.
            songUpperThanOrigin + scrollOffset > 0 && songUpperThanOrigin + scrollOffset < itemCount * songItemHeight + topMargin + bottomMargin - recyclerViewHeight -> {
                recyclerView?.smoothScrollBy(0, songUpperThanOrigin)
            }
            else -> {
                // A target beyond the range scrolls to the last item and sets scrollOffset to the
                // range directly.
                recyclerView?.smoothScrollToPosition(itemCount - 1)
                scrollOffset = itemCount * songItemHeight + topMargin + bottomMargin - recyclerViewHeight
            }
        }
    }



    class SongClickListener(private val fragment: VideoPlayListFragment,
                            private val index: Int,
                            private val song: Pb_Service.SongInTopic,
                            private val isCurrent: Boolean) : View.OnClickListener {
        /**
         * Clicking the current song only sends the tracking event.
         */
        override fun onClick(v: View) {
            if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 1107).isSupported) {
                return
            }
            withState(fragment.provideViewModel()) {
                if (!song.videoId.equals(it.currentVid)) {
                    // The entry is looked up again in the latest list by videoId, so fields that
                    // changed since the model was built are used. The captured song fills in when
                    // no entry is found.
                    val target = it.songListData?.firstOrNull { it.videoId == song.videoId }
                    val vipPermit = target?.vipPermit ?: song.vipPermit
                    // Only a vipPermit of 1 plays the chosen video. Any other value pauses the
                    // player and shows a dialog that cannot be cancelled, and its button dismisses
                    // the dialog and resumes playback.
                    if (vipPermit == 1) {
                        fragment.provideViewModel().replayVideo(
                            target?.id ?: song.id,
                            target?.videoId ?: song.videoId,
                            target?.title ?: song.title,
                            target?.isVip ?: song.isVip,
                            target?.vipPermit ?: song.vipPermit,
                            target?.videoDuration ?: song.videoDuration,
                            target?.videoModel ?: song.videoModel)
                    } else {
                        fragment.provideViewModel().playerManager?.pause()
                        TextDialog(v.context).setFirstButton(R.string.df, object : OnButtonClickListener {
                            override fun onClick(dialog: CommonDialog, which: Int) {
                                if (PatchProxy.proxy(arrayOf(dialog, which), this, changeQuickRedirect, false, 1105).isSupported) {
                                    return
                                }
                                dialog.safeDismiss()
                                fragment.provideViewModel().playerManager?.resume()
                            }
                        })
                            .setTitleRes(R.string.da)
                            .setMessageRes(R.string.d_)
                            .showDialog(false, false)
                    }
                }
            }
            // The tracking event is sent on every click, whether or not playback changed.
            val brandName = fragment.brandTitle ?: "null"
            val blockName = fragment.topicTitle ?: "null"
            val labelIdValue = fragment.labelId ?: "null"
            val labelNameValue = fragment.labelName ?: "null"
            val params = JSONObject()
            params.put("page_name", "expansive_songlist_play")
            params.put("brand_name", brandName)
            params.put("block_name", blockName)
            params.put("card_name", "song")
            params.put("label_id", labelIdValue)
            params.put("label_name", labelNameValue)
            params.put("song_id", song.id)
            params.put("song_name", song.title)
            getGGLTrackerManagerDelegator()?.onEvent("card_click", params)
        }

    }

    class VisibilityListener(private val fragment: VideoPlayListFragment) :
        OnModelVisibilityStateChangedListener<PaddingEmptyViewModel, PaddingEmptyView> {
        override fun onVisibilityStateChanged(model: PaddingEmptyViewModel?,
                                              view: PaddingEmptyView?,
                                              visibilityState: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(model, view, visibilityState), this, changeQuickRedirect, false, 1104).isSupported) {
                return
            }
            LogDelegator.d("RecordPictureFragment", "onVisibilityStateChanged $visibilityState")
            // The bottom blank coming into view triggers a fetch for the same topic. Paging is
            // left to the view model's pageCounter.
            if (visibilityState == VisibilityState.VISIBLE) {
                fragment.provideViewModel().fetchSongList(fragment.topicId)
            }
        }
    }

    override fun enableEpoxyVisibilityTracker(): Boolean {
        return true
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1130).isSupported) {
            return
        }
        super.onDestroyView()
    }

    /**
     * activityViewModel shares a single VideoPlayViewModel with the host activity and its other
     * fragments, so state and callbacks such as onFullscreenExit are shared with them as well.
     */
    private val viewModelDelegate = activityViewModel(VideoPlayViewModel::class)
    private fun provideViewModel(): VideoPlayViewModel {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1127)
        return (if (result.isSupported) {
            result.result
        } else viewModelDelegate.value) as VideoPlayViewModel
    }

    companion object {
        /**
         * A static field that the PatchProxy guards in this class and its nested listeners all
         * receive.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
