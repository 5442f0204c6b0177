/*
 * Tracks one follow-read cycle as an integer status and passes recorder and playback callbacks to
 * a FollowReadCallback only when the status allows them. The caller sets STATUS_RECORD_START; a
 * record-start callback moves it to STARTED, local completion to STOP, a final score to
 * DINGDONG_END and errors to ERROR. Each status assignment is also reported to the view.
 */
package com.dallaren.android.followread.model

import com.selrirex.android.standard.ui.ExToastUtil
import com.dallaren.android.eb.followread.FollowReadRecordListener
import com.dallaren.android.eb.followread.controller.FollowReadAudioController
import com.dallaren.android.eb.followread.view.FollowReadCallback
import com.dallaren.android.log.LogDelegator

class RecordStatusManager(private val view: FollowReadCallback) : FollowReadRecordListener, FollowReadAudioController.PlayStateListener {

    /**
     * Every assignment, even of the current value, runs afterChange and so notifyStatusChanged,
     * because ObservableProperty does not compare old and new values.
     */
    var status: Int by StatusObserver(STATUS_IDEL, this)
    @JvmField
    var ignoreCallbacks = false

    fun reset() {
        status = STATUS_IDEL
    }

    /**
     * True only after the recorder confirmed the start, not while waiting in STATUS_RECORD_START
     * or after stopping.
     */
    fun isRecording(): Boolean {
        LogDelegator.d(TAG, "checkRecordStopStatus, state:$status")
        return status == STATUS_RECORD_STARTED
    }

    fun stopPlayback() {
        status = STATUS_PLAY_STOP
    }

    fun updatePlayState(isPlaying: Boolean) {
        // Only a false flag can change anything: status 9 becomes 10, and any other value is
        // reassigned unchanged, which still notifies the status listener.
        status = if (isPlaying) status else if (status == STATUS_PLAY_STOP_BY_USER) STATUS_PLAY_STOP_NORMAL else status
        // Example: status 9 with isPlaying false ends as 10 and calls notifyPlayState(10).
        if (status == STATUS_PLAY_STOP_BY_USER || status == STATUS_PLAY_STOP_NORMAL) { view.notifyPlayState(status) }
    }

    // region: FollowReadRecordListener
    override fun onRecordStart() {
        LogDelegator.d(TAG, "onRecordStart, state:$status")
        if (ignoreCallbacks) {
            return
        }
        // Ignored unless the caller already set STATUS_RECORD_START, so a repeated or late start
        // callback does nothing.
        if (status == STATUS_RECORD_START) {
            status = STATUS_RECORD_STARTED
            view.onRecordStart()
        }
    }

    override fun onEvaluationResult(errorCode: String?, name: String?, errorInfo: ErrorInfo?) {
        LogDelegator.d(TAG, "onRecordError, state:$status")
        if (ignoreCallbacks) {
            return
        }
        // This toast shows whatever the current status is.
        if (errorCode == "NETERROR") {
            ExToastUtil.showToast("网络异常")
        }
        // A system error ends the session from any status; other errors count only while
        // recording.
        if (status == STATUS_RECORD_STARTED || errorCode == "SYSTEMERROR") {
            status = STATUS_RECORD_ERROR
            view.onRecordError(errorCode, name)
        }
    }

    override fun onRecordComplete(filePath: String?) {
        LogDelegator.d(TAG, "onRecordComplete, state:$status")
        if (ignoreCallbacks) {
            return
        }
        when (status) {
            STATUS_RECORD_STARTED -> status = STATUS_RECORD_STOP //本地录音停止，等待打分结果
            // The final score came first, so the status stays and the file is still forwarded.
            STATUS_DINGDONG_END -> Unit
            else -> return
        }
        view.onRecordComplete(filePath)
    }

    override fun onRecordVolumeChanged(volume: Int) {
        if (status == STATUS_RECORD_STARTED && !ignoreCallbacks) {
            view.onRecordVolumeChanged(volume)
        }
    }

    override fun onScoreResult(dubData: DubData, isFinalResult: Boolean) {
        LogDelegator.d(TAG, "get score success:${dubData.score}, is final:$isFinalResult")
        // Partial scores, and scores arriving outside STOP or STARTED, are dropped.
        if (isFinalResult && ignoreCallbacks.not() && (status == STATUS_RECORD_STOP || status == STATUS_RECORD_STARTED)) {
            // The view runs before the status changes, so it still sees STOP or STARTED.
            view.onGetAudioScoreSuccess(dubData)
            status = STATUS_DINGDONG_END
        }
    }
    // endregion


    // region: PlayStateListener
    override fun onPlayStart() {
        LogDelegator.d(TAG, "onPlayStart, state:$status")
        view.onPlayStart()
        updatePlayState(true)
    }

    override fun onPlayStop() {
        LogDelegator.d(TAG, "onPlayStop, state:$status")
        // Neither stop callback changes the status.
        view.onPlayStop()
    }

    override fun onPlayFinished(hasMore: Boolean) {
        LogDelegator.d(TAG, "onPlayComplete, state:$status")
        view.onPlayStop()
    }
    // endregion


    private class StatusObserver(initial: Int, val manager: RecordStatusManager) : kotlin.properties.ObservableProperty<Int>(initial) {
        override fun afterChange(property: kotlin.reflect.KProperty<*>, oldValue: Int, newValue: Int) {
            manager.view.notifyStatusChanged(property, oldValue, newValue)
        }
    }

    companion object {


        const val TAG = "RecordStatusManager"

        /**
         * STATUS_RECORD_START and STATUS_PLAY_STOP_BY_USER are only compared in this class, so
         * callers must assign them through status.
         */
        const val STATUS_IDEL: Int = 0
        const val STATUS_RECORD_START: Int = 3
        const val STATUS_RECORD_STARTED: Int = 4
        const val STATUS_RECORD_ERROR: Int = 5
        const val STATUS_RECORD_STOP: Int = 6
        const val STATUS_DINGDONG_END: Int = 7
        const val STATUS_PLAY_STOP: Int = 8
        const val STATUS_PLAY_STOP_BY_USER: Int = 9
        const val STATUS_PLAY_STOP_NORMAL: Int = 10
    }
}
