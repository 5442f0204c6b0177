/*
 * Answers web-page bridge calls that preload, play, pause and stop audio. Sound effects share one
 * lazily created player, while other audio gets a player per play key kept in a pool. Each call
 * derives its key from id, then media url, then vid. Playing a non-sound key pauses and releases
 * every other pooled player. Results reach the page through the listener installed in playMedia:
 * paused is status 1, ended is 2 and error is 3. onStop sets a flag that mutes these callbacks and
 * pauses everything, onResume clears it, and onDestroy releases all players.
 */
package com.dallaren.android.eb.jsbridge

import android.text.TextUtils
import android.webkit.URLUtil
import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.sdk.bridge.annotation.CallbackParam
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.LifecycleBridgeModule
import com.selrirex.android.webview.api.gecko.IEyWebOffline
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.jsbridge.api.MediaBridgeModuleApi
import com.dallaren.android.eb.jsbridge.base.BridgeResultFactory
import com.dallaren.android.eb.media.dataloader.VideoPreloader
import com.dallaren.android.eb.media.player.EyAudioPlayer
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.mediaplayer.audio.AudioPlayer
import org.json.JSONObject
import java.io.File

/**
 * Pool lookups and creation lock on this instance, and the reentrant monitor lets
 * createAudioPlayer call the synchronized getAudioPlayer. releaseAllAudioPlayer walks the map
 * without that lock.
 */
class MediaBridgeModule : LifecycleBridgeModule(), MediaBridgeModuleApi {

    // just one for sound effect
    private lateinit var soundPlayer: EyAudioPlayer
    /**
     * Keyed by the result of calPlayKey. Entries leave the pool on end, error, stop, or when
     * playMedia starts a different key.
     */
    private val audioPlayerPool = mutableMapOf<String, EyAudioPlayer>()

    //onStop后置为true，之后不再回调给h5
    private var onStoped = false

    /**
     * Safe to call repeatedly: the isInitialized check stops a second call from replacing a player
     * that was never released.
     */
    private fun createSoundPlayer() {
        if (this::soundPlayer.isInitialized) {
            return
        }
        soundPlayer = EyAudioPlayer(AppConfigDelegate.getContext())
    }

    /**
     * A non-empty key pauses only if that key is the one sounding. A null or empty key pauses
     * whatever plays. Nothing happens if the player was never created.
     */
    private fun pauseSoundPlayer(key: String? = null) {
        if (this::soundPlayer.isInitialized) {
            key?.takeIf { it.isNotEmpty() }?.let {
                soundPlayer.pauseIfCurrent(key)
            } ?: let {
                soundPlayer.pause()
            }
        }
    }

    /**
     * Uses the same key rule as pauseSoundPlayer, applied to stop.
     */
    private fun stopSoundPlayer(key: String? = null) {
        if (this::soundPlayer.isInitialized) {
            key?.takeIf { it.isNotEmpty() }?.let {
                soundPlayer.stopIfCurrent(key)
            } ?: let {
                soundPlayer.stop()
            }
        }
    }

    /**
     * Releases the player only if it was created.
     */
    private fun releaseSoundPlayer() {
        if (this::soundPlayer.isInitialized) {
            soundPlayer.release(true)
        }
    }


    /**
     * Get-or-create, so repeated plays of the same key reuse one player and its position.
     */
    @Synchronized
    private fun createAudioPlayer(key: String): EyAudioPlayer {
        var audioPlayer = getAudioPlayer(key)
        if (audioPlayer == null) {
            audioPlayer = EyAudioPlayer(AppConfigDelegate.getContext())
            audioPlayerPool[key] = audioPlayer
        }
        return audioPlayer
    }

    private fun pauseAllAudioPlayers(excludeKey: String? = null) {
        // The keys are copied under the lock so pausing runs outside it. Each key is looked up
        // again, and a player removed meanwhile yields null and is skipped. With excludeKey null,
        // no non-null key matches, so every player pauses.
        for (key in synchronized(this) { audioPlayerPool.keys.toList() }) {
            if (TextUtils.equals(key, excludeKey).not()) {
                val audioPlayer = getAudioPlayer(key)
                audioPlayer?.pause()
            }
        }
    }

    private fun releaseAudioPlayer(key: String) {
        // Removes the player before releasing it. An absent key is a no-op.
        val audioPlayer = getAudioPlayer(key, true)
        audioPlayer?.release(true)
    }

    /**
     * Iterates the live map and removes through the iterator. Any exception ends the loop quietly,
     * leaving the remaining entries pooled.
     */
    private fun releaseAllAudioPlayer(excludeKey: String? = null) {
        try {
            val iterator = audioPlayerPool.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (TextUtils.equals(entry.key, excludeKey).not()) {
                    val audioPlayer = getAudioPlayer(entry.key)
                    audioPlayer?.release(true)
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    @Synchronized
    private fun getAudioPlayer(key: String, remove: Boolean = false): EyAudioPlayer? {
        return if (remove) audioPlayerPool.remove(key) else audioPlayerPool[key]
    }

    override fun onResume() {
        LogDelegator.d(TAG, "onResume")
        // Lets later state changes reach the page again.
        onStoped = false;
    }

    override fun onStop() {
        LogDelegator.d(TAG, "onStop")
        onStoped = true;
        // Players are only paused, not released, so they stay pooled for a later resume.
        pauseSoundPlayer()
        pauseAllAudioPlayers()
    }

    override fun onDestroy() {
        LogDelegator.d(TAG, "onDestroy")
        releaseSoundPlayer()
        releaseAllAudioPlayer()
    }

    /**
     * Returns a local path for the url or null. The !! throws if no IEyWebOffline implementation
     * is registered.
     */
    private fun checkUrlCache(url: String?): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val gecko = impl(IEyWebOffline::class)!!
        val path = gecko.tryLoadLocalResource(url, "EY")
        return if (path.isNullOrEmpty()) null else path
    }

    private fun checkVidCache(vid: String?): String? {
        return null;
    }

    /**
     * Priority is id, then url, then vid. For id "", url "a.mp3" and vid "v1", the key is "a.mp3".
     * With all three empty, the fallback branch keeps playKey null.
     */
    private fun calPlayKey(id: String?, mediaUrl: String?, mediaVid: String?): String? {
        var playKey: String? = null
        if (TextUtils.isEmpty(id)) {
            playKey = if (!TextUtils.isEmpty(mediaUrl)) {
                mediaUrl
            } else if (TextUtils.isEmpty(mediaVid).not()) {
                mediaVid
            } else {
                playKey
            }
        } else {
            playKey = id
        }
        return playKey
    }

    /**
     * Only warms a cache and never answers the callback. A url wins over a vid, and only a url
     * with no local copy is handed to VideoPreloader.
     */
    @BridgeMethod("common.loadMedia")
    override fun loadMedia(
        @CallbackParam bridgeContext: com.bytedance.sdk.bridge.model.BridgeCallback,
        @BridgeParam("id") id: String?,
        @BridgeParam("media_url") mediaUrl: String?,
        @BridgeParam("media_vid") mediaVid: String?,
        @BridgeParam("mediaType") mediaType: String?
    ) {
        LogDelegator.d(TAG, "loadMedia: $id, $mediaUrl, $mediaVid, $mediaType")
        //目前只是做下载缓存，音效暂不做处理
        if (TextUtils.equals(mediaType, "sound")) {
            return
        }
        if (!TextUtils.isEmpty(mediaUrl)) {

            // The let gives a non-null value after the isEmpty check above.
            mediaUrl?.let {
                val cacheUrl = checkUrlCache(it)
                if (cacheUrl == null) {
                    //没有缓存，则要进行缓存
                    VideoPreloader.preloadVideo(it)
                }
            }
        } else if (TextUtils.isEmpty(mediaVid).not()) {
            mediaVid?.let {
                val cacheUrl = checkVidCache(it)
                if (cacheUrl == null) {
                    //没有缓存，则要进行缓存
                    VideoPreloader.preloadVideo(it)
                }
            }
        }
    }

    @BridgeMethod("common.playMedia")
    override fun playMedia(
        @CallbackParam bridgeContext: com.bytedance.sdk.bridge.model.BridgeCallback,
        @BridgeParam("id") id: String?,
        @BridgeParam("media_url") mediaUrl: String?,
        @BridgeParam("media_vid") mediaVid: String?,
        @BridgeParam("mediaType") mediaType: String?,
        @BridgeParam("clearBlankness") clearBlankness: Boolean,
        @BridgeParam("recordUrl") recordUrl: String?
    ) {
        LogDelegator.d(TAG, "playMedia: $id, $mediaUrl, $mediaVid, $mediaType")
        // The key only names the player. The source below is chosen from mediaUrl and mediaVid
        // separately, so an id-only call reaches the vid branch with an empty path.
        val playKey = calPlayKey(id, mediaUrl, mediaVid);
        if (playKey.isNullOrEmpty()) {
            // Uses status 3, the same code the listener sends for a playback error.
            bridgeContext.onResult(
                BridgeResultFactory.createErrorDataResult(
                    data = JSONObject().apply {
                        put("status", 3)
                    }
                )
            )
        } else {
            var sourcePath = ""
            // true when the source is a local file or a cached copy
            var isLocal = true
            // true when the source is an uncached network url
            var isNetwork = false
            // For a network url with no local copy, the url itself is streamed: isLocal is false
            // and isNetwork is true. A cached copy keeps both flags at their defaults, local and
            // not network.
            if (URLUtil.isNetworkUrl(mediaUrl)) {
                val cacheUrl = checkUrlCache(mediaUrl);
                if (cacheUrl == null || cacheUrl.isEmpty()) {
                    sourcePath = mediaUrl ?: "";
                    isNetwork = true
                    isLocal = false
                } else {

                    sourcePath = cacheUrl;
                }
            } else if (URLUtil.isFileUrl(mediaUrl) || (mediaUrl != null && File(mediaUrl).exists())) {
                sourcePath = mediaUrl ?: "";

            } else {
                // Everything else is treated as a vid: isLocal is false and isNetwork is false.
                // The path is empty if the vid is null.
                val cacheUrl = checkVidCache(mediaVid);
                if (cacheUrl == null || cacheUrl.isEmpty()) {
                    sourcePath = mediaVid ?: "";
                    isLocal = false
                } else {
                    sourcePath = cacheUrl

                }
            }

            if (TextUtils.equals(mediaType, "sound")) {
                //音效直接播放，不添加回调
                createSoundPlayer()
                soundPlayer.play(
                    playKey,
                    sourcePath,
                    isLocal, isNetwork
                )

            } else {
                // only play one audio at a time, so pause all the other audio players
                pauseAllAudioPlayers(playKey)
                // Releasing removes every other entry, so afterwards the pool holds at most the
                // player for playKey.
                releaseAllAudioPlayer(playKey)

                val player = createAudioPlayer(playKey)

                // Assigning a new listener drops the one from any earlier call on this player, so
                // only the latest bridgeContext hears results. States other than Paused, Ended and
                // errors send nothing. One call can answer several times, for example paused and
                // then ended.
                player.stateListener = object : AudioPlayer.StateListener {
                    override fun onStateChanged(key: String, playState: AudioPlayer.PlayState) {
                        LogDelegator.d(TAG, "playMedia onPlayerStatusChanged: $key, $playState")
                        if (onStoped) { //onStop后不再回调给h5
                            return
                        }
                        if (playState == AudioPlayer.PlayState.Paused || playState == AudioPlayer.PlayState.Ended) {

                            //播放完毕释放播放器
                            if (AudioPlayer.PlayState.Ended == playState) {
                                // Uses the key from the callback. Removing the player from the
                                // pool means the next play of this key builds a fresh player.
                                releaseAudioPlayer(key)
                            }
                            val json = JSONObject()
                            // Paused maps to 1. Ended, the only other state reaching here, maps to
                            // 2.
                            val status =
                                if (AudioPlayer.PlayState.Paused == playState) 1
                                else 2
                            json.put("status", status)
                            bridgeContext.onResult(
                                BridgeResultFactory.createSuccessDataResult(data = json)
                            )
                            LogDelegator.d(TAG, "playMedia callbacked")

                        } else if (playState is AudioPlayer.PlayState.ErrorState) {
                            // A failed player is dropped so a retry starts clean.
                            releaseAudioPlayer(key)
                            bridgeContext.onResult(
                                BridgeResultFactory.createErrorDataResult(
                                    data = JSONObject().apply {
                                        put("status", 3)
                                    }
                                )
                            )

                        }
                    }
                }
                player.play(
                    playKey,
                    sourcePath,
                    isLocal, isNetwork
                )
            }
        }
    }

    @BridgeMethod("common.pauseMedia")
    override fun pauseMedia(
        @CallbackParam bridgeContext: com.bytedance.sdk.bridge.model.BridgeCallback,
        @BridgeParam("id") id: String?,
        @BridgeParam("media_url") mediaUrl: String?,
        @BridgeParam("media_vid") mediaVid: String?,
        @BridgeParam("mediaType") mediaType: String?,
        @BridgeParam("recordUrl") recordUrl: String?
    ) {
        LogDelegator.d(TAG, "pauseMedia: $id, $mediaUrl, $mediaVid, $mediaType")
        val playKey = calPlayKey(id, mediaUrl, mediaVid);
        if (playKey.isNullOrEmpty()) {
            bridgeContext.onResult(
                BridgeResultFactory.createErrorDataResult()
            )
        } else {
            // A sound effect pauses only if playKey is the current sound.
            if (TextUtils.equals(mediaType, "sound")) {
                pauseSoundPlayer(playKey)

            } else {
                val player = getAudioPlayer(playKey)
                if (player != null) {
                    player.stateListener = null
                    player.pauseIfCurrent(playKey)
                }
            }
            val json = JSONObject()
            // Answers success with an empty object, even when no player exists for the key.
            bridgeContext.onResult(
                BridgeResultFactory.createSuccessDataResult(data = json)
            )
        }
    }

    @BridgeMethod("common.stopMedia")
    override fun stopMedia(
        @CallbackParam bridgeContext: com.bytedance.sdk.bridge.model.BridgeCallback,
        @BridgeParam("id") id: String?,
        @BridgeParam("media_url") mediaUrl: String?,
        @BridgeParam("media_vid") mediaVid: String?,
        @BridgeParam("mediaType") mediaType: String?,
        @BridgeParam("recordUrl") recordUrl: String?
    ) {
        LogDelegator.d(TAG, "stopMedia: $id, $mediaUrl, $mediaVid, $mediaType")
        val playKey = calPlayKey(id, mediaUrl, mediaVid);
        if (playKey.isNullOrEmpty()) {
            bridgeContext.onResult(
                BridgeResultFactory.createErrorDataResult()
            )
        } else {
            if (TextUtils.equals(mediaType, "sound")) {
                // A sound effect reports no play states; its stop is answered at once.
                stopSoundPlayer(playKey)
                bridgeContext.onResult(
                    BridgeResultFactory.createSuccessDataResult(data = JSONObject())
                )
            } else {

                val player = getAudioPlayer(playKey)
                if (player != null) {
                    player.stateListener = null
                    // Stopped players are released and removed, so a later play of this key starts
                    // from the beginning.
                    player.stop()

                    //停止后释放播放器
                    releaseAudioPlayer(playKey)
                }
                val json = JSONObject()
                bridgeContext.onResult(
                    BridgeResultFactory.createSuccessDataResult(data = json)
                )
            }
        }
    }

    //停止所有相关音频
    @BridgeMethod("common.stop_all_media")
    override fun stopMediaAll(@CallbackParam bridgeContext: com.bytedance.sdk.bridge.model.BridgeCallback) {
        try {
            if (this::soundPlayer.isInitialized) {
                soundPlayer.stop()
            }
            for (key in synchronized(this) { audioPlayerPool.keys.toList() }) {
                val audioPlayer = getAudioPlayer(key)
                audioPlayer?.stop()
            }
            bridgeContext.onResult(
                BridgeResultFactory.createSuccessDataResult()
            )
        } catch (e: Exception) {
            bridgeContext.onResult(
                BridgeResultFactory.createErrorDataResult()
            )
        }
    }

    companion object {
        private const val TAG = "MediaBridgeModule"
    }
}
