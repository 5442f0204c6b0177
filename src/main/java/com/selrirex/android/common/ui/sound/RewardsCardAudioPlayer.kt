/*
 * Plays the audio for a collected card and can wait a fixed time after playback before reporting
 * completion. play picks its source in this order: an explicit resource id, then a cached file
 * from the rewards channel with a bundled fallback for cards, then fixed sounds for -2 and the
 * remaining values. playWithDelayCompletion wraps play. When playback ends, it observes the
 * activity lifecycle and posts message 101 on a main-thread handler, which runs pendingRunnable.
 * delayMs doubles as the pending-delay flag, which the lifecycle callbacks and the next play call
 * check to pause, resume or cancel that message.
 */
package com.selrirex.android.common.ui.sound

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.selrirex.android.common.ui.gecko.GeckoResReporter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.store.api.ChannelConfig
import com.dallaren.android.eb.store.api.GeckoFileStoreManagerDelegator
import com.dallaren.android.log.LogDelegator
import java.lang.ref.WeakReference

/**
 * 集卡奖励音频
 * - 播放预置音频
 * - 播放缓存音频
 * - 有延迟逻辑
 *
 */
class RewardsCardAudioPlayer(var onFinish: ((cardNumber: Int) -> Unit)? = null) :
    LifecycleObserver {

    /**
     * 音频播放组件
     */
    var voiceTipsPlayer: VoiceTipsPlayer =
        VoiceTipsPlayer()

    /**
     * 延时相关
     */
    private var activityRef: WeakReference<FragmentActivity>? = null
    /**
     * A positive value means a delay message is pending; -1 means none.
     */
    private var delayMs: Long = -1
    private var pendingRunnable: Runnable = Runnable { }

    private val handler: Handler = Handler(Looper.getMainLooper(), { msg ->
        when (msg.what) {
            101 -> {
                LogDelegator.d("RewardsCardAudioPlayer", "msg get")
                // The flag is cleared before the runnable runs, so a later resume does not repost
                // the message.
                delayMs = -1
                pendingRunnable.run()
            }
        }
        true
    })

    /**
     * 集卡音频资源
     */
    private val rawResIds = listOf<Int>(
        R.raw.a_,
        R.raw.`as`,
        R.raw.b3,
        R.raw.a9,
        R.raw.q,
        R.raw.ai,
        R.raw.a8,
        R.raw.o,
        R.raw.b5,
        R.raw.a7,
        R.raw.ab,
        R.raw.aa,
        R.raw.b4,
        R.raw.s
    )

    private val audioFileNames = listOf<String>(
        "hero_academy.mp3",
        "prince_fly_guy.mp3",
        "super_fly_guy.mp3",
        "good_friends.mp3",
        "david_at_school.mp3",
        "military_band_david.mp3",
        "good_boy_fergus.mp3",
        "clifford_bathtime.mp3",
        "the_guine_pigs.mp3",
        "football_fly_guy.mp3",
        "in_the_mornig.mp3",
        "in_the_evening.mp3",
        "the_big_parage.mp3",
        "driver_fly_guy.mp3"
    )

    /**
     * 播放音频，播放结束后启动定时器，
     * 达到指定时长后回调[onComplete]，未传入时回调[onFinish]
     */
    fun playWithDelayCompletion(
        activity: FragmentActivity,
        cardNumber: Int, // 集卡卡片编号
        playUrl: Int? = null, // 传入的音频资源id
        delayMs: Long, // 音频播放结束后等待的时长（毫秒）
        onComplete: ((cardNumber: Int) -> Unit)? = null
    ) {
        // Held weakly so a pending delay does not keep the activity alive.
        activityRef = WeakReference(activity)
        play(
            activity,
            cardNumber,
            playUrl
        ) {
            // If the activity was already collected when playback ended, no delay is scheduled and
            // no completion callback fires.
            activityRef?.get()?.let { currentActivity ->
                // 收到结束回调，注册onResume/onPause/onDestory
                currentActivity.lifecycle.addObserver(this)
                // 收到结束回调，发送延迟消息
                this.delayMs = delayMs
                pendingRunnable = Runnable {
                    LogDelegator.d("RewardsCardAudioPlayer", "delay msg consumed")
                    activityRef?.get()?.lifecycle?.removeObserver(this)
                    // A given onComplete is invoked, and since it returns Unit rather than null,
                    // onFinish is then skipped; onFinish runs only when onComplete is absent.
                    if (onComplete == null || onComplete(it) == null) {
                        onFinish?.invoke(it)
                    }
                }
                LogDelegator.d("RewardsCardAudioPlayer", "delay msg send")
                // The full delay starts when playback finishes, not when play is called.
                handler.sendEmptyMessageDelayed(101, delayMs)
            }
        }
    }

    /**
     * 播放集卡对应的音频
     * @param context activity实例
     * @param cardNumber 集卡卡片编号
     * @param playUrl 传入的音频资源id
     * @param onComplete 音频播放完成后的回调
     */
    fun play(
        context: FragmentActivity,
        cardNumber: Int, // 集卡卡片编号
        playUrl: Int? = null, // 传入的音频资源id，不为空时优先播放
        onComplete: (cardNumber: Int) -> Unit = { onFinish?.invoke(it) },
    ) {
        // 处理延时消息
        if (delayMs > 0) {
            // Starting new audio cancels any delay still pending from an earlier
            // playWithDelayCompletion, so its completion callback never fires.
            LogDelegator.d("RewardsCardAudioPlayer", "delay msg canceled")
            handler.removeMessages(101)
            delayMs = -1
        }

        // An explicit id wins over cardNumber, but the callback still receives cardNumber.
        if (playUrl != null) { // 优先播放传入的音频
            // The callback gets cardNumber, not the resource id.
            voiceTipsPlayer.play(context, playUrl, 1.0F, false, onComplete = {
                onComplete(cardNumber)
            })
        } else if (cardNumber != -1 && cardNumber != -2) { // 播放 gecko 缓存或预置音频
            // Clamps into 1..14 so both lists can be indexed at validIndex - 1; for example 0
            // becomes 1 (first entry) and 20 becomes 14 (last entry).
            val validIndex = cardNumber.coerceIn(1..14) // 防御
            val cacheFile = GeckoFileStoreManagerDelegator.getCacheFileByChannel(
                ChannelConfig.rewardsChannelName,
                audioFileNames[validIndex - 1]
            )
            // With no cached file the bundled resource at the same index is played, and the report
            // records whether the cache was used.
            if (cacheFile == null) {
                GeckoResReporter.reportAudioResUse(false, validIndex)
                voiceTipsPlayer.play(
                    context, rawResIds[validIndex - 1],
                    1.0F,
                    false,
                    onComplete = {
                        onComplete(cardNumber)
                    }
                )
            } else {
                GeckoResReporter.reportAudioResUse(true, validIndex)
                voiceTipsPlayer.play(
                    context, R.raw.av,
                    1.0F,
                    false,
                    file = cacheFile,
                    onComplete = {
                        onComplete(cardNumber)
                    }
                )
            }
        } else if (cardNumber == -2) {
            // -2 has its own fixed sound.
            voiceTipsPlayer.play(context, R.raw.m, 1.0F, false, onComplete = {
                onComplete(cardNumber)
            })
        } else {
            // Reached only for -1.
            voiceTipsPlayer.play(context, R.raw.av, 1.0F, false, onComplete = {
                onComplete(cardNumber)
            })
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (delayMs > 0) {
            // This reposts the whole delayMs, not the time left before the pause, so a pause and
            // resume restarts the wait.
            handler.sendEmptyMessageDelayed(101, delayMs)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        if (delayMs > 0) {
            // delayMs stays positive, so the next resume knows to repost.
            handler.removeMessages(101)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Drops every pending message, but delayMs and the lifecycle observer stay as they were.
        handler.removeCallbacksAndMessages(null)
    }

    companion object
}
