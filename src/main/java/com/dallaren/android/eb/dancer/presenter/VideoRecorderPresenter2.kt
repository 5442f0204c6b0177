package com.dallaren.android.eb.dancer.presenter

import android.content.Intent
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.dallaren.android.eb.dancer.FunnyRecordEditorActivity
import com.dallaren.android.eb.dancer.FunnyRecorderFragment
import com.dallaren.android.eb.dancer.recorder.DanceRecorder
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.player.ExMediaPlayerManager
import com.dallaren.android.threadpool.PrekScheduler
import com.dallaren.android.eb.dancer.view.EffectPanelView
import com.ss.android.ugc.effectmanager.EffectManager
import com.ss.android.ugc.effectmanager.common.task.c
import com.ss.android.ugc.effectmanager.effect.b.k
import com.ss.android.ugc.effectmanager.effect.model.Effect

/**
 * The dance recorder's presenter: the dance and song lists (type 1 dances, 2 songs, page by page),
 * the dance's video the child follows, and the recording: start, pause, re-record and finish,
 * which opens the editor on the recorded files; the effect panel's props and filters, and the one
 * of each chosen.
 */
class VideoRecorderPresenter2(val fragment: FunnyRecorderFragment, val recorder: DanceRecorder?) {
    var player: ExMediaPlayerManager? = null
    var isEffectEnabled = false
    var isRecordEnabled = false
    var recordMode = 0
    var panelMode = 0
    var isLooped = false
        set(value) {
            field = value
            player?.setLooping(value)
        }
    var isMuted = false
    var isRecording = false
        private set

    /** The page's view. */
    val mvpView: EffectPanelView
        get() = fragment
    val propList = mutableListOf<Effect>()
    val filterList = mutableListOf<Effect>()
    /** The ids of the prop and filter applied, null for none. */
    var selectedProp: String? = null
    var selectedFilter: String? = null

    /** The next page of each list type. */
    private val nextPage = HashMap<Int, Int>()
    private val hasMore = HashMap<Int, Boolean>()
    private val loading = HashSet<Int>()
    /** Counts the refreshes of each list type; a page answered for an older count is dropped. */
    private val generation = HashMap<Int, Int>()

    /** The first page of a list type. */
    fun requestList(type: Int) {
        nextPage[type] = 0
        hasMore[type] = true
        generation[type] = (generation[type] ?: 0) + 1
        loading.remove(type)
        loadPage(type)
    }

    /** More of a list type, when the list was scrolled to its end. */
    fun selectItem(type: Int, loadMore: Boolean) {
        if (loadMore && hasMore[type] == true) {
            loadPage(type)
        }
    }

    private fun loadPage(type: Int) {
        if (!loading.add(type)) {
            return
        }
        val page = nextPage[type] ?: 0
        val gen = generation[type] ?: 0
        val request = Pb_Service.GetExpandPgcFunnyRecordListRequest().apply {
            this.type = type
            this.page = page
            this.size = PAGE_SIZE
        }
        Pb_Service.getExpandPgcFunnyRecordListRxJava(request)
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .subscribe({ response ->
                if ((generation[type] ?: 0) != gen) return@subscribe
                loading.remove(type)
                val records = response.data?.data.orEmpty().map { record ->
                    FunnyRecordInfo().apply {
                        funnyRecordId = record.funnyRecordId
                        name = record.name
                        // the guide video, as the extension tab's cards hand a dance to the recorder
                        videoId = record.contentVideoId
                        this.type = record.type
                    }
                }
                nextPage[type] = page + 1
                hasMore[type] = response.data?.page?.hasMore == true
                val selected = fragment.funnyRecordInfo?.funnyRecordId
                if (page == 0) {
                    fragment.danceListView?.setFunnyRecordInfoList(records, selected, type)
                } else {
                    fragment.danceListView?.loadMoreFunnyRecordInfoList(records, type, selected)
                }
            }, {
                if ((generation[type] ?: 0) != gen) return@subscribe
                loading.remove(type)
                LogDelegator.d(TAG, "list $type failed: ${it.message}")
                if (page == 0) {
                    fragment.danceListView?.setFunnyRecordInfoList(null, null, type)
                }
            })
    }

    fun loadProps(forceUpdate: Boolean) = loadEffects(PANEL_PROPS, forceUpdate)

    fun loadFilters(forceUpdate: Boolean) = loadEffects(PANEL_FILTERS, forceUpdate)

    /** A panel's effects from the effect platform, shown in the panel once they are there. */
    private fun loadEffects(panelType: Int, forceUpdate: Boolean) {
        val panel = if (panelType == PANEL_PROPS) "props" else "filters"
        recorder?.effectManager?.fetchEffectList(panel, forceUpdate, object : EffectManager.ListListener {
            override fun onSuccess(effects: List<Effect>) {
                val list = if (panelType == PANEL_PROPS) propList else filterList
                list.clear()
                list.addAll(effects)
                mvpView.updateEffects(panelType, list,
                    if (panelType == PANEL_PROPS) selectedProp else selectedFilter)
            }

            override fun onFail(task: c) {
                LogDelegator.d(TAG, "effects of $panel failed: ${task.exception.message}")
            }
        })
    }

    /** Applies the panel's effect of this id (downloaded first), or none for an empty id. */
    fun selectEffect(panelType: Int, effectId: String, listener: k?) {
        val isFilter = panelType == PANEL_FILTERS
        val effect = (if (isFilter) filterList else propList).firstOrNull { it.effectId == effectId }
        recorder?.applyEffect(isFilter, effect, listener) { applied ->
            if (isFilter) selectedFilter = applied?.effectId else selectedProp = applied?.effectId
        }
    }

    /** Plays the chosen dance's video from its start, for the child to follow. */
    fun playDance(info: FunnyRecordInfo?) {
        val videoId = info?.videoId ?: return
        player?.prepare(false, videoId, "")
    }

    fun startRecord() {
        val recorder = recorder ?: return
        if (recorder.startRecord()) {
            isRecording = true
            player?.resume()
            updateRecordState(true)
        }
    }

    /** Stops recording and the dance's video; the recorded segments stay. */
    fun pauseRecord(keepSegments: Boolean) {
        recorder?.stopRecord()
        isRecording = false
        player?.pause()
        if (!keepSegments) {
            recorder?.clear()
        }
    }

    fun stopRecord() {
        pauseRecord(true)
        updateRecordState(false)
    }

    /** The recording state the screen shows: paused with something recorded offers to go on. */
    fun updateRecordState(recording: Boolean) {
        fragment.showRecordState(recording, (recorder?.recordedDuration ?: 0) > 0)
    }

    /** Drops what was recorded and counts down again from the dance's start. */
    fun reRecord() {
        pauseRecord(false)
        player?.seekTo(0)
        updateRecordState(false)
        fragment.setCompleteAnimation()
    }

    /** Writes the recording and opens the editor on it. */
    fun finishRecord() {
        val activity = fragment.activity ?: return
        pauseRecord(true)
        val danceLength = player?.getDuration() ?: 0L
        val recordedLength = recorder?.recordedDuration ?: 0L
        val files = recorder?.finish()
        if (files == null) {
            LogDelegator.d(TAG, "nothing recorded")
            return
        }
        val intent = Intent(activity, FunnyRecordEditorActivity::class.java)
            .putExtra("video_path", files.first.path)
            .putExtra("audio_path", files.second.path)
            .putExtra("dance_info", fragment.funnyRecordInfo)
            .putExtra("video_duration", danceLength > 0 && recordedLength >= danceLength)
        activity.startActivity(intent)
        activity.finish()
    }

    fun release() {
        player?.release()
        player = null
        recorder?.release()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TAG = "VideoRecorderPresenter"
        private const val PAGE_SIZE = 20
        const val PANEL_PROPS = 1
        const val PANEL_FILTERS = 2
    }
}
