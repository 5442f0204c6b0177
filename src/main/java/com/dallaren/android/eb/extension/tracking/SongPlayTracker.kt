/*
 * Tracks playback of songs on a song detail page and sends play-start, first-frame, play-stop and
 * stall-count analytics events. startPlay stamps the start time and resets counters. Play
 * intervals are opened through resumeTime, and pauseTiming folds them into playedTime. reportPlay,
 * directly or through reportExit, adds any open interval, sends the stop events and resets the
 * timing. reportPlay sends nothing unless the song id and name from setSongInfo are both non-null.
 */
package com.dallaren.android.eb.extension.tracking

import android.text.TextUtils
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import com.dallaren.android.log.LogDelegator
import org.json.JSONObject

/**
 * The label and block values given here are copied unchanged into the events this class sends.
 */
class SongPlayTracker(
    val brandName: String,
    val blockName: String,
    val labelId: String,
    val labelName: String,
    private val blockId: String,
    private val blockTitle: String,
    private val blockOrder: Int
) {
    /**
     * Limits reportFirstFrame to one event per playback; only startPlay clears it.
     */
    private var firstFrameReported = false
    var enterFrom: String? = null
    var preEnterFrom: String? = null
    var songName: String? = null
    var isVipReadable: Boolean = false
    /**
     * Time in milliseconds spent away from the page, subtracted from wall-clock time in the stop
     * event.
     */
    var pausedMillis = 0
    /** When the page last left the foreground (0 while it is shown); the time away adds to pausedMillis. */
    var pauseStartTime = 0L
    var lastPositionMs: Long = 0L
    private var startTime: Long = 0
    /**
     * Running sum over every song reported by this tracker; resetPlayState leaves it untouched.
     */
    var totalPlayedTime: Long = 0L
    /**
     * Start of the currently open play interval, or 0 when no interval is open.
     */
    var resumeTime: Long = 0
    var playedTime: Long = 0L
    var playCount = 0
    var currentSongId: String? = null
    /**
     * Song length in milliseconds, used as a divisor; it starts at 1 and is reset to 1 so the
     * ratio never divides by zero.
     */
    var duration = 1L

    fun setSongInfo(id: String?, name: String?, isVip: Boolean) {
        currentSongId = id
        songName = name
        isVipReadable = isVip
    }

    fun pauseTiming() {
        // Example: resumed at 5000 and paused at 8000 adds 3000, and zeroing resumeTime makes a
        // repeated call add nothing.
        if (resumeTime > 0) {
            playedTime += System.currentTimeMillis() - resumeTime
            resumeTime = 0L
        }
    }

    fun reportFirstFrame() {
        if (firstFrameReported) return
        firstFrameReported = true
        val ef = enterFrom ?: ""
        val pef = preEnterFrom ?: ""
        val sgId = currentSongId ?: ""
        val sgName = songName ?: ""
        // Milliseconds from startPlay to the first frame.
        val timeSpent = (System.currentTimeMillis() - startTime).toInt()
        val params = JSONObject()
        // Empty sources are left out of the event instead of being sent as blank strings.
        if (!TextUtils.isEmpty(ef)) {
            params.put("enter_from", ef)
        }
        if (!TextUtils.isEmpty(pef)) {
            params.put("pre_enter_from", pef)
        }
        params.put("is_vip_readable", if (isVipReadable) "1" else "0")
        params.put("page_name", "song_detail")
        params.put("label_id", labelId)
        params.put("label_name", labelName)
        params.put("song_id", sgId)
        params.put("song_name", sgName)
        params.put("time_spent", timeSpent)
        GGLTrackerManagerDelegator?.onEvent("dev_video_first_frame", params)
    }

    fun startPlay(actionType: String, isGuestLabel: Boolean) {
        lastPositionMs = 0L
        pausedMillis = 0
        startTime = System.currentTimeMillis()
        playCount = 0
        firstFrameReported = false
        val ef = enterFrom ?: ""
        val pef = preEnterFrom ?: ""
        val sgId = currentSongId ?: ""
        val sgName = songName ?: ""
        ExpansiveTracker.reportSongDetailPlay(
            labelId, labelName, sgId, sgName, actionType, ef, pef, isGuestLabel, isVipReadable,
            blockId, blockTitle, blockOrder
        )
    }

    fun reportExit(isReplayaudio: Boolean, isGuestLabel: Boolean) {
        if (isReplayaudio) {
            reportPlay("finish", isGuestLabel)
        } else {
            reportPlay("change_songlist", isGuestLabel)
        }
    }

    fun isPlayFinished(): Boolean {
        var finalPlayedTime = playedTime
        if (resumeTime > 0) {
            finalPlayedTime += System.currentTimeMillis() - resumeTime
        }

        LogDelegator.d(
            "isSimplePlayFinish",
            "playedTime=$finalPlayedTime, currentDuration=$duration, ${finalPlayedTime * 1.0 / duration}"
        )
        // Example: 8500 ms played of a 10000 ms song gives 0.85, which counts as finished.
        return finalPlayedTime * 1.0 / duration > 0.8
    }

    // Reports the play-end and pause-count events for the current song, then resets its timing
    fun reportPlay(playReason: String, isGuestLabel: Boolean) {
        // If either value is null, no event is sent and the timing is not reset.
        if (currentSongId != null && songName != null) {
            var finalPlayedTime = playedTime
            if (resumeTime > 0) {
                finalPlayedTime += System.currentTimeMillis() - resumeTime
            }
            // The still-open interval is counted here without closing it; resetPlayState clears it
            // afterwards.
            totalPlayedTime += finalPlayedTime

            // startTime is positive only between startPlay and resetPlayState, so a second report
            // without a new startPlay sends no events.
            if (startTime > 0) {
                val ef = enterFrom ?: ""
                val pef = preEnterFrom ?: ""
                val lbName = labelName
                val lbId = labelId
                val sgId = currentSongId ?: "null"
                val sgName = songName ?: "null"
                val playStartPosition = finalPlayedTime.toInt()
                // Example: 60000 ms since start minus 10000 ms paused gives 50000.
                val rtc = (System.currentTimeMillis() - startTime - pausedMillis).toInt()
                val cd = duration.toInt()
                val playFinished = isPlayFinished()
                ExpansiveTracker.reportVideoStop(
                    lbId,
                    lbName,
                    sgId,
                    sgName,
                    playStartPosition,
                    rtc,
                    cd,
                    playFinished,
                    playReason,
                    ef,
                    pef,
                    isGuestLabel,
                    isVipReadable,
                    blockId,
                    blockTitle,
                    blockOrder
                )
                ExpansiveTracker.reportVideoStalledCount(
                    lbId, lbName, sgId, sgName, isPlayFinished(), playReason, ef, pef,
                    isVipReadable, playCount
                )
            }
            // Runs after the events so their values are computed first and a later report cannot
            // count the same time twice.
            resetPlayState()
        }
    }

    private fun resetPlayState() {
        resumeTime = 0L
        playedTime = 0L
        duration = 1L
        pausedMillis = 0
        lastPositionMs = 0L
        startTime = 0L
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Makes reportPlay a no-op until setSongInfo supplies a song again.
     */
    fun clearSong() {
        songName = null
        currentSongId = null
    }
}
