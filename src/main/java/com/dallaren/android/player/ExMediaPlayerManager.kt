/*
 * Wraps one IMediaPlayer behind a manager that builds a fresh player on every prepare and
 * reapplies cached looping, image layout, tag and event listeners, so settings made before or
 * between prepares carry over. The playback calls play, resume, pause, stop and release forward to
 * the current player. Depending on ExPlayerOption, they also request or abandon Android audio
 * focus and register or unregister a headphone-unplug receiver that pauses playback. A
 * focus-change listener then resumes or pauses the player as focus comes and goes. Until a prepare
 * runs, and again after release, most calls do nothing and the getters return 0, false or null.
 */
package com.dallaren.android.player

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.PowerManager
import android.text.TextUtils
import android.view.Surface
import com.ss.ttvideoengine.model.VideoModel
import java.util.concurrent.CopyOnWriteArrayList

class ExMediaPlayerManager(
    private val mContext: Context,
    private val mTag: String,
    private var mOption: ExPlayerOption = ExPlayerOption(),
    private val mManagerListener: ManagerListener? = null
) {

    companion object {
        private const val TAG = "ExMediaPlayerManager"
    }

    private var mMediaPlayer: IMediaPlayer? = null
    /**
     * Cached so prepareInternal can apply the last layout to each newly built player; it starts at
     * 0, the value setImageLayoutAspectFit passes.
     */
    private var mImageLayoutOption: Int = 0
    /**
     * Copy-on-write, so a listener can be added or removed while prepareInternal or
     * addPlayerEventListener is iterating over the list.
     */
    private val mPlayerEventListener: CopyOnWriteArrayList<PlayerEventListener> =
        CopyOnWriteArrayList()
    /**
     * Remembered across prepares because each prepare discards the old player and its looping
     * setting.
     */
    private var mLooping: Boolean = false
    /**
     * Guards both register and unregister, so the receiver is registered at most once and
     * unregisterReceiver is only called after a registration, since the platform throws for an
     * unknown receiver.
     */
    private var mNoisyReceiverRegistered: Boolean = false
    /**
     * When true, the AUDIOFOCUS_LOSS and AUDIOFOCUS_LOSS_TRANSIENT branches leave the player
     * running.
     */
    private var mIgnoreAudioFocusLoss: Boolean = false

    init {
        mManagerListener?.onInstanceInit()
    }

    /**
     * Fires on ACTION_AUDIO_BECOMING_NOISY and goes through the public pause, so it also
     * unregisters itself and abandons focus when needAudioFocus is set.
     */
    private val mBecomingNoisyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            pause()
        }
    }

    var option: ExPlayerOption
        get() {
            return mOption
        }
        set(value) {
            mOption = value
        }

    val mediaPlayer: IMediaPlayer?
        get() {
            return mMediaPlayer
        }

    fun setImageLayoutAspectFit() {
        setImageLayoutOption(0)
    }

    fun setImageLayoutFill() {
        setImageLayoutOption(1)
    }

    fun setImageLayoutAspectFill() {
        setImageLayoutOption(2)
    }

    /**
     * The value is stored even when no player exists yet, and it takes effect at the next prepare.
     */
    fun setImageLayoutOption(option: Int) {
        mImageLayoutOption = option
        mMediaPlayer?.setImageLayoutOption(option)
    }

    /**
     * Listeners are kept in the manager's list so they survive player rebuilds; if a player
     * exists, every stored listener is passed to it again, not only the new one.
     */
    fun addPlayerEventListener(playerEventListener: PlayerEventListener) {
        if (!mPlayerEventListener.contains(playerEventListener)) {
            mPlayerEventListener.add(playerEventListener)
        }
        if (mMediaPlayer != null) {
            for (listener in mPlayerEventListener) {
                mMediaPlayer?.addListener(listener)
            }
        }
    }

    /**
     * Removal from the stored list stops the listener from being attached to any later player.
     */
    fun removePlayerEventListener(playerEventListener: PlayerEventListener) {
        mPlayerEventListener.remove(playerEventListener)
        if (mMediaPlayer != null) {
            mMediaPlayer?.removeListener(playerEventListener)
        }
    }

    fun setSurface(surface: Surface?) {
        if (mMediaPlayer != null) {
            mMediaPlayer?.setSurface(surface)
        }
    }

    fun configResolution(resolution: ExResolution) {
        if (mMediaPlayer != null) {
            mMediaPlayer?.configResolution(resolution)
        }
    }

    fun setLooping(looping: Boolean) {
        mLooping = looping
        if (mMediaPlayer != null) {
            mMediaPlayer?.setLooping(mLooping)
        }
    }

    fun setIsMute(isMute: Boolean) {
        if (mMediaPlayer != null) {
            mMediaPlayer?.setMute(isMute)
        }
    }

    /**
     * Only sets the flag; it is read when the focus listener handles a loss.
     */
    fun ignoreAudioFocusLoss(ignore: Boolean) {
        this.mIgnoreAudioFocusLoss = ignore
    }

    /**
     * Always replaces any existing player with a new one; see prepareInternal for how the source
     * is chosen.
     */
    fun prepare(
        isOnlineUrl: Boolean,
        mediaId: String,
        mediaUrl: String,
        cachePath: String? = null,
        isLocalUrl: Boolean = false,
        videoModel: VideoModel? = null
    ) {
        prepareInternal(isOnlineUrl, mediaId, mediaUrl, cachePath, isLocalUrl, videoModel)
    }

    /**
     * After preparing, playback starts at once when needAudioFocus is off. When it is on, playback
     * waits for the focus request, so a denied or delayed request leaves the player prepared but
     * not playing.
     */
    fun play(
        isOnlineUrl: Boolean,
        mediaId: String,
        mediaUrl: String,
        cachePath: String? = null,
        isLocalUrl: Boolean = false,
        videoModel: VideoModel? = null
    ) {
        prepare(isOnlineUrl, mediaId, mediaUrl, cachePath, isLocalUrl, videoModel)

        if (mOption.needAudioFocus) {
            requestFocusPlay()
        } else {
            mMediaPlayer?.play()
            if (mOption.noisyShouldPause) {
                registerBecomingNoisyReceiver()
            }
        }
    }

    fun setStartPlayTime(msec: Int) {
        mMediaPlayer?.setStartPlayTime(msec)
    }

    /**
     * Restarts the current source: stop, then resume, which goes through the focus and
     * noisy-receiver handling again.
     */
    fun play() {
        stop()
        resume()
    }

    @JvmOverloads
    fun seekTo(rate: Float, completeListener: ((Boolean) -> Unit)? = null) {
        mMediaPlayer?.let {
            seekTo((it.getDuration() * rate).toInt(), completeListener)
        }
    }

    @JvmOverloads
    fun seekTo(mills: Int, completeListener: ((Boolean) -> Unit)? = null) {
        mMediaPlayer?.seekTo(mills, completeListener)
    }

    /**
     * Focus is abandoned whenever needAudioFocus is set, even if no player exists.
     */
    fun pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer?.pause()
            unregisterBecomingNoisyReceiver()
        }
        if (mOption.needAudioFocus) {
            abandonAudioFocus()
        }
    }

    fun setVolume(ratio: Float) {
        mMediaPlayer?.setVolume(ratio)
    }

    fun getVolume(): Float {
        return mMediaPlayer?.getVolume() ?: 0f
    }

    fun getMaxVolume(): Float {
        return mMediaPlayer?.getMaxVolume() ?: 0f
    }

    /**
     * A muted player skips the focus request and plays at once, since it produces no sound; an
     * unmuted one plays only if focus is granted.
     */
    fun resume() {
        mMediaPlayer?.let {
            if (mOption.needAudioFocus && !it.isMute()) {
                requestFocusPlay()
            } else {
                it.play()
                if (mOption.noisyShouldPause) {
                    registerBecomingNoisyReceiver()
                }
            }
        }
    }

    fun stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer?.stop()
            unregisterBecomingNoisyReceiver()
        }
        if (mOption.needAudioFocus) {
            abandonAudioFocus()
        }
    }

    fun getMediaId(): String? {
        return mMediaPlayer?.getMediaId()
    }

    fun getLoadState(): Int {
        return mMediaPlayer?.getLoadState() ?: 0
    }

    fun getPlayState(): Int {
        return mMediaPlayer?.getPlayState() ?: 0
    }

    fun isPlayWhenReady(): Boolean {
        return mMediaPlayer?.isPlayWhenReady() ?: false
    }

    /**
     * onRelease is sent before teardown. Clearing mMediaPlayer makes later getters return defaults
     * and makes the next prepare build a new player.
     */
    fun release(async: Boolean = true) {
        mManagerListener?.onRelease()
        mMediaPlayer?.let {
            it.release(async)
            mMediaPlayer = null
        }
        unregisterBecomingNoisyReceiver()
        if (mOption.needAudioFocus) {
            abandonAudioFocus()
        }
    }

    fun getDuration(): Long {
        return mMediaPlayer?.getDuration()?.toLong() ?: 0L
    }

    fun getPlayProgress(): Long {
        return mMediaPlayer?.getPlayProgress()?.toLong() ?: 0L
    }

    fun getLoadedProgress(): Long {
        return mMediaPlayer?.getLoadedProgress()?.toLong() ?: 0L
    }

    /**
     * Returns progress over duration, for example 30000 over 120000 gives 0.25; a zero duration,
     * including no player, returns 0 rather than dividing by zero.
     */
    fun getPlayRatio(): Float {
        val progress = getPlayProgress()
        val duration = getDuration()
        return if (duration == 0L) 0f else progress.toFloat() / duration
    }

    fun getCurrentPlayPath(): String? {
        return mMediaPlayer?.getCurrentPlayPath()
    }

    fun getVideoWidth(): Int {
        return mMediaPlayer?.getVideoWidth() ?: 0
    }

    fun getVideoHeight(): Int {
        return mMediaPlayer?.getVideoHeight() ?: 0
    }

    /**
     * Builds the new player and applies the cached settings and listeners before onPlayerInit and
     * onPrepare, so manager listeners see a configured player. isLocalUrl is checked first, so a
     * call with both flags true takes the local branch. Otherwise isOnlineUrl selects a URL source
     * with an empty media id, and the remaining case uses mediaId with an empty URL.
     */
    private fun prepareInternal(
        isOnlineUrl: Boolean,
        mediaId: String,
        mediaUrl: String,
        cachePath: String?,
        isLocalUrl: Boolean,
        videoModel: VideoModel? = null
    ) {
        // The old player is released asynchronously before the new one replaces it, so only one
        // player is held at a time.
        if (mMediaPlayer != null) {
            mMediaPlayer?.release(true)
            mMediaPlayer = null
        }
        mMediaPlayer = MediaPlayerImpl(mContext, enableDataLoader = mOption.enableDataLoader)
        mMediaPlayer?.setBoe(PlayerManager.isUseBoe)
        mMediaPlayer?.setLooping(mLooping)
        mMediaPlayer?.setImageLayoutOption(mImageLayoutOption)
        mMediaPlayer?.setTag(mTag)
        for (listener in mPlayerEventListener) {
            mMediaPlayer?.addListener(listener)
        }
        mManagerListener?.onPlayerInit(this)
        mManagerListener?.onPrepare()
        if (isLocalUrl) {
            // The source is set only for a non-empty URL that differs from the one the player
            // reports.
            if (!TextUtils.isEmpty(mediaUrl) && !TextUtils.equals(
                    mMediaPlayer?.getLocalUrl(),
                    mediaUrl
                )
            ) {
                mMediaPlayer?.setLocalUrl(mediaUrl)
            }
        } else if (isOnlineUrl) {
            if (!TextUtils.isEmpty(mediaUrl) && !TextUtils.equals(
                    mMediaPlayer?.getMediaUrl(),
                    mediaUrl
                )
            ) {
                mMediaPlayer?.setMediaSource(
                    mediaId = "",
                    mediaUrl = mediaUrl,
                    cachePath = cachePath,
                    videoModel = videoModel
                )
            }
        } else {
            if (!TextUtils.isEmpty(mediaId) && !TextUtils.equals(
                    mMediaPlayer?.getMediaId(),
                    mediaId
                )
            ) {
                mMediaPlayer?.setMediaSource(
                    mediaId = mediaId,
                    mediaUrl = "",
                    cachePath = null,
                    videoModel = videoModel
                )
            } else {
                // 当外层更新videoModel时，直接更新kernel
                if (videoModel != null) {
                    mMediaPlayer?.setMediaSource(
                        mediaId = mediaId,
                        mediaUrl = "",
                        cachePath = null,
                        videoModel = videoModel
                    )
                }
            }
        }
    }

    /**
     * Playback and the noisy receiver start only on AUDIOFOCUS_REQUEST_GRANTED. A delayed grant is
     * left to the AUDIOFOCUS_GAIN branch of focusChangeListener.
     */
    private fun requestFocusPlay() {
        val ret = requestAudioFocus()
        if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mMediaPlayer?.let {
                it.play()
                if (mOption.noisyShouldPause) {
                    registerBecomingNoisyReceiver()
                }
            }
        }
    }

    /**
     * Lazy and nullable because it depends on PlayerManager.getAppContext(); with no audio
     * service, focus requests fail and abandons are skipped.
     */
    private val audioManager by lazy {
        PlayerManager.getAppContext()?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    }

    /**
     * Kept so that on API 26 and above the abandon call passes the same request object that was
     * used to gain focus.
     */
    private var focusRequest: AudioFocusRequest? = null

    private val audioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_GAME)
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .build()

    /**
     * On API 26 and above, a new AudioFocusRequest that accepts delayed gain is built on each
     * call; older versions use the stream-based call. The platform result code is returned
     * unchanged, and AUDIOFOCUS_REQUEST_FAILED is returned when there is no AudioManager.
     */
    fun requestAudioFocus(): Int {
        val ret = if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(
                        audioAttributes
                    ).setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(focusChangeListener).build()
                audioManager!!.requestAudioFocus(focusRequest!!)
            } else {
                audioManager!!.requestAudioFocus(
                    focusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }
        } else {
            AudioManager.AUDIOFOCUS_REQUEST_FAILED
        }
        return ret
    }

    fun abandonAudioFocus() {
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Skipped on API 26 and above if focus was never requested.
                if (focusRequest != null) {
                    audioManager!!.abandonAudioFocusRequest(focusRequest!!)
                }
            } else {
                audioManager!!.abandonAudioFocus(focusChangeListener)
            }
        }
    }

    /**
     * Ducking is only logged and the volume is left unchanged.
     */
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                PlayerLog.logInfo(
                    TAG,
                    "receive AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK"
                )
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                // Auto-resume on gain is opt-in through focusGainAutoPlay.
                if (!mOption.focusGainAutoPlay) {
                    return@OnAudioFocusChangeListener
                }
                // The foreground and screen-on check applies only when a manager listener exists;
                // without one, a gain resumes playback unconditionally.
                if (mManagerListener != null) {
                    // 仅在应用处于前台且亮屏时自动恢复播放
                    var isForeground = false
                    val context = PlayerManager.getAppContext()
                    if (context != null) {
                        val activityManager =
                            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        val packageName = context.packageName
                        val runningAppProcesses = activityManager.runningAppProcesses
                        if (runningAppProcesses != null) {
                            val powerManager =
                                context.getSystemService(Context.POWER_SERVICE) as PowerManager
                            if (powerManager.isScreenOn) {
                                for (info in runningAppProcesses) {
                                    // The app counts as foreground only if a process named after
                                    // the package has IMPORTANCE_FOREGROUND while the screen is
                                    // on.
                                    if (info.processName == packageName
                                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                    ) {
                                        isForeground = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                    if (!isForeground) {
                        return@OnAudioFocusChangeListener
                    }
                }
                // Plays only if the player is not already set to play when ready, which avoids a
                // redundant start.
                if (mMediaPlayer != null && !mMediaPlayer!!.isPlayWhenReady()) {
                    mMediaPlayer?.play()
                    if (mOption.noisyShouldPause) {
                        registerBecomingNoisyReceiver()
                    }
                }
            }

            // A permanent loss pauses the player and also abandons the focus request, so only a
            // new request can regain focus.
            AudioManager.AUDIOFOCUS_LOSS -> {
                if (
                    mMediaPlayer != null
                    && mMediaPlayer!!.isPlayWhenReady()
                    && !mIgnoreAudioFocusLoss
                ) {
                    mMediaPlayer?.pause()
                    unregisterBecomingNoisyReceiver()
                }
                //失去音频焦点 释放
                abandonAudioFocus()
            }

            // A transient loss pauses but keeps the request, so the system can send
            // AUDIOFOCUS_GAIN later and the gain branch can resume.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                if (
                    mMediaPlayer != null
                    && mMediaPlayer!!.isPlayWhenReady()
                    && !mIgnoreAudioFocusLoss
                ) {
                    mMediaPlayer?.pause()
                    unregisterBecomingNoisyReceiver()
                }
            }
        }
    }

    private fun registerBecomingNoisyReceiver() {
        if (!mNoisyReceiverRegistered) {
            // 如果耳机拔出，则暂停播放。
            val intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            // Registered on the manager's own context, which is also the context used to
            // unregister.
            PlayerReceiverHelper.registerReceiverSafely(
                mContext,
                mBecomingNoisyReceiver,
                intentFilter
            )
            mNoisyReceiverRegistered = true
        }
    }

    private fun unregisterBecomingNoisyReceiver() {
        if (mNoisyReceiverRegistered) {
            mContext.unregisterReceiver(mBecomingNoisyReceiver)
            mNoisyReceiverRegistered = false
        }
    }
}
