/*
 * Exposes media playback to a web page through the bridge calls common.loadMedia,
 * common.playMedia, common.pauseMedia and common.stopMedia, and ties the players to the hosting
 * activity's lifecycle. Each call except loadMedia derives a play key from id, media_url or
 * media_vid through calPlayKey. Requests with mediaType "sound" share one lazily created
 * soundPlayer; other types use audioPlayerPool keyed by play key, where starting one play clears
 * the rest. playMedia resolves a path from a network URL, a local file or a cached resource, then
 * reports pause, end or error through the BridgeCallback from the player's state listener. onStop
 * pauses everything and sets onStoped to mute those reports until onResume, and onDestroy releases
 * all players.
 */
package com.dallaren.android.eb.practice.impl.bridge2

import android.text.TextUtils
import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.sdk.bridge.LifecycleBridgeModule
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.annotation.CallbackParam
import com.bytedance.sdk.bridge.model.BridgeCallback
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.media.dataloader.VideoPreloader
import com.dallaren.android.eb.media.player.EyAudioPlayer
import com.dallaren.android.executor.ioThread
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.mediaplayer.audio.AudioPlayer
import com.dallaren.android.mediaplayer.audio.AudioPlayer.PlayState
import com.ss.android.ex.webview.jsbridge.BridgeUtil
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * @brief 音频bridge
 *        - 内部持有Context
 */
class MediaBridgeModule2(private val activity: FragmentActivity) : LifecycleBridgeModule() {

    /**
     * Non-sound players keyed by play key; a non-sound playMedia releases and removes every other
     * key first, so after it the map normally holds only the key being played.
     */
    private val audioPlayerPool: MutableMap<String, EyAudioPlayer> = mutableMapOf()
    /**
     * Shared by all "sound" requests and assigned on the first sound play; readers check
     * ::soundPlayer.isInitialized first because reading an unassigned lateinit throws.
     */
    private lateinit var soundPlayer: EyAudioPlayer
    /**
     * Set by onStop and cleared by onResume; while true the playMedia state listener returns
     * before reporting anything to the page.
     */
    internal var onStoped = false

    override fun onResume() {
        // When the proxy reports the call as supported, the body is skipped; each method in this
        // class opens with the same check, returning the proxy's result where it has one.
        if (PatchProxy.proxy(arrayOfNulls(0), this, MediaBridgeModule2.changeQuickRedirect, false, 8226).isSupported) {
            return
        }
        LogDelegator.d("MediaBridgeModule", "onResume")
        onStoped = false
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, MediaBridgeModule2.changeQuickRedirect, false, 8204).isSupported) {
            return
        }
        LogDelegator.d("MediaBridgeModule", "onStop")
        // Set before the pauses below so any Paused state they produce is ignored by the listener
        // instead of reaching the page as status 1.
        onStoped = true
        pauseSoundPlayer()
        pauseAllAudioPlayers()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, MediaBridgeModule2.changeQuickRedirect, false, 8213).isSupported) {
            return
        }
        LogDelegator.d("MediaBridgeModule", "onDestroy")
        // The sound player is released only if a sound was ever played, since the lateinit field
        // is unassigned until then.
        if (!PatchProxy.proxy(arrayOfNulls(0), this, MediaBridgeModule2.changeQuickRedirect, false, 8211).isSupported
            && ::soundPlayer.isInitialized
        ) {
            soundPlayer.release(true)
        }
        // With no exclude key every pooled player is released and the map is emptied.
        releaseAllAudioPlayer()
    }

    /**
     * With no key the sound player is paused whatever it holds (the onStop case); with a key the
     * call is handed to pauseIfCurrent with that key.
     */
    private fun pauseSoundPlayer(specifyKey: String? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(specifyKey), this, MediaBridgeModule2.changeQuickRedirect, false, 8206).isSupported) {
            return
        }
        if (::soundPlayer.isInitialized) {
            if (specifyKey.isNullOrEmpty()) {
                soundPlayer.pause()
            } else {
                soundPlayer.pauseIfCurrent(specifyKey)
            }
        }
    }

    /**
     * Get-or-create: an existing player for the key is reused, otherwise a new one is built on the
     * application context and stored. It shares this object's monitor with getAudioPlayer, and the
     * nested call works because the lock is reentrant.
     */
    @Synchronized
    private fun createAudioPlayer(playKey: String): EyAudioPlayer {
        val result = PatchProxy.proxy(arrayOf<Any?>(playKey), this, MediaBridgeModule2.changeQuickRedirect, false, 8209)
        if (result.isSupported) {
            return result.result as EyAudioPlayer
        }
        var player = getAudioPlayer(playKey)
        if (player == null) {
            player = EyAudioPlayer(AppConfigDelegate.context)
            audioPlayerPool[playKey] = player
        }
        return player
    }

    /**
     * Keys in the map are never null, so a null excludeKey pauses every player; with keys "a" and
     * "b" and excludeKey "b", only "a" is paused.
     */
    private fun pauseAllAudioPlayers(excludeKey: String? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(excludeKey), this, MediaBridgeModule2.changeQuickRedirect, false, 8217).isSupported) {
            return
        }
        for (key in audioPlayerPool.keys) {
            if (!TextUtils.equals(key, excludeKey)) {
                getAudioPlayer(key)?.pause()
            }
        }
    }

    /**
     * Takes the player out of the pool before releasing it; an unknown key does nothing.
     */
    private fun releaseAudioPlayer(playKey: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(playKey), this, MediaBridgeModule2.changeQuickRedirect, false, 8221).isSupported) {
            return
        }
        getAudioPlayer(playKey, true)?.release(true)
    }

    /**
     * Entries are dropped through the iterator so the map can shrink while it is walked. Any
     * exception ends the walk silently, leaving the entries not yet reached in the pool.
     */
    private fun releaseAllAudioPlayer(excludeKey: String? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(excludeKey), this, MediaBridgeModule2.changeQuickRedirect, false, 8215).isSupported) {
            return
        }
        try {
            val iterator = audioPlayerPool.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (!TextUtils.equals(entry.key, excludeKey)) {
                    getAudioPlayer(entry.key)?.release(true)
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
            // ignore
        }

    }

    /**
     * With remove true the player is taken out of the pool and returned, otherwise it is only
     * looked up; an unknown key gives null either way. The flag reaches the proxy as byte 1 or 0.
     */
    @Synchronized
    private fun getAudioPlayer(playKey: String, remove: Boolean = false): EyAudioPlayer? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(playKey, (if (remove) 1 else 0).toByte()),
            this,
            MediaBridgeModule2.changeQuickRedirect,
            false,
            8208
        )
        return if (result.isSupported) {
            result.result as EyAudioPlayer?
        } else if (remove) {
            audioPlayerPool.remove(playKey)
        } else {
            audioPlayerPool[playKey]
        }
    }

    /**
     * Returns the absolute path of a locally stored resource for the vid, fetched through the
     * IResourceFacadeApi implementation with the activity. Null or empty input, no implementation,
     * a null file or a file missing on disk all give null, which callers read as "not stored
     * locally".
     */
    internal fun checkVidCache(vid: String?): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(vid), this, MediaBridgeModule2.changeQuickRedirect, false, 8212)
        if (result.isSupported) {
            return result.result as String?
        }
        if (vid.isNullOrEmpty()) {
            return null
        }
        val file = impl(IResourceFacadeApi::class)?.fetchResource(activity, vid)
        if (file != null && file.exists()) {
            val url = file.absolutePath
            LogDelegator.d("MediaBridgeModule", "checkUrlCache hint course $url")
            return url
        }
        return null
    }

    /**
     * First non-empty value wins in the order id, media_url, media_vid; e.g. id null, media_url ""
     * and media_vid "v1" give the key "v1". All three empty gives null, which callers answer with
     * an error.
     */
    private fun calPlayKey(uniquePlayId: String?, mediaUrl: String?, mediaVid: String?): String? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(uniquePlayId, mediaUrl, mediaVid),
            this,
            MediaBridgeModule2.changeQuickRedirect,
            false,
            8210
        )
        if (result.isSupported) {
            return result.result as String?
        }
        var key = uniquePlayId
        if (TextUtils.isEmpty(key)) {
            key = if (!TextUtils.isEmpty(mediaUrl)) {
                mediaUrl
            } else {
                if (!TextUtils.isEmpty(mediaVid)) mediaVid else null
            }
        }
        return key
    }

    /**
     * Reads only media_vid, which must be a JSON array string of vids, and queues a preload for
     * each one not already stored locally.
     */
    @BridgeMethod(value = "common.loadMedia", access = "public", threadMode = "ASYNC")
    fun preloadMedia(
        @CallbackParam temp: BridgeCallback,
        @BridgeParam("id") uniquePlayId: String?,
        @BridgeParam("media_url") mediaUrls: String?,
        @BridgeParam("media_vid") mediaVids: String?,
        @BridgeParam("mediaType") type: String?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    temp,
                    uniquePlayId,
                    mediaUrls,
                    mediaVids,
                    type
                ), this, MediaBridgeModule2.changeQuickRedirect, false, 8227
            ).isSupported) {
            return
        }
        LogDelegator.d(
            "MediaBridgeModule",
            "preLoadMedia vid: $mediaVids, $type"
        )
        // The file checks and preloads run on the io executor, so the bridge call returns before
        // any of them finish.
        ioThread {
            if (PatchProxy.proxy(arrayOfNulls(0), this, MediaBridgeModule2.changeQuickRedirect, false, 8197).isSupported) {
                return@ioThread
            }
            try {
                // A null or non-array value throws here and is only logged. For ["v1","v2"] where
                // only v1 has a local file, only v2 is preloaded; a non-string element throws and
                // ends the loop for the rest.
                val array = JSONArray(mediaVids)
                var i = 0
                val length = array.length()
                while (i < length) {
                    val mediaPath = array.getString(i)
                    if (checkVidCache(mediaPath) == null) {
                        VideoPreloader.preloadVideo(mediaPath)
                    }
                    i++
                }
            } catch (e: Exception) {
                LogDelegator.e(
                    "MediaBridgeModule",
                    e,
                    "loadMedia"
                )
            }
        }
    }

    /**
     * Plays one media item. Missing keys fail at once with status 3; for non-sound types the later
     * result comes from the state listener as status 1 (paused), 2 (ended) or 3 (error).
     */
    @BridgeMethod(value = "common.playMedia", access = "public", threadMode = "ASYNC")
    fun playMedia(
        @CallbackParam bridgeContext: BridgeCallback,
        @BridgeParam("id") uniquePlayId: String?,
        @BridgeParam("media_url") mediaUrls: String?,
        @BridgeParam("media_vid") mediaPaths: String?,
        @BridgeParam("mediaType") type: String?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    bridgeContext,
                    uniquePlayId,
                    mediaUrls,
                    mediaPaths,
                    type
                ), this, MediaBridgeModule2.changeQuickRedirect, false, 8228
            ).isSupported) {
            return
        }
        LogDelegator.d(
            "MediaBridgeModule",
            "playMedia: $uniquePlayId, $mediaUrls, $mediaPaths, $type"
        )
        // Holds the play key from calPlayKey, which may be the id or the URL rather than a vid.
        var vid = calPlayKey(uniquePlayId, mediaUrls, mediaPaths)
        if (vid.isNullOrEmpty()) {
            bridgeContext.onResult(BridgeUtil.createErrorDataResult(data = JSONObject().apply {
                put("status", 3)
            }))
            return
        }
        // path, tryCache and isDynamicUrl are worked out together below and passed to play
        // unchanged; tryCache is true only when path names a local copy, and isDynamicUrl only
        // when a network URL is streamed as given.
        var path: String
        var isDynamicUrl = false
        val tryCache: Boolean
        if (URLUtil.isNetworkUrl(mediaUrls)) {
            // Network URLs have no local copy unless a patch supplies one
            val urlCacheResult = PatchProxy.proxy(
                arrayOf<Any?>(mediaUrls),
                this,
                MediaBridgeModule2.changeQuickRedirect,
                false,
                8219
            )
            // Without a supported proxy result tempPath is null, so the branch below streams the
            // URL itself.
            val tempPath = if (urlCacheResult.isSupported) urlCacheResult.result as String? else null
            if (tempPath.isNullOrEmpty()) {
                isDynamicUrl = true
                tryCache = false
                path = mediaUrls ?: ""
            } else {
                tryCache = true
                path = tempPath
            }
        } else {
            // A file URL, or a plain path that exists on disk, is played directly; e.g. an
            // existing "/sdcard/a.mp3" gives path "/sdcard/a.mp3" with tryCache true.
            if (URLUtil.isFileUrl(mediaUrls) || (mediaUrls != null && File(mediaUrls).exists())) {
                isDynamicUrl = false
                tryCache = true
                path = mediaUrls ?: ""
            } else {
                // Otherwise media_vid is tried: a stored local file is played with tryCache true,
                // else the raw media_vid string (or "" for null) is passed with tryCache false.
                val temp = checkVidCache(mediaPaths)
                if (temp.isNullOrEmpty()) {
                    tryCache = false
                    path = mediaPaths ?: ""
                } else {
                    tryCache = true
                    path = temp
                }
            }
        }

        // Sound playback reuses the shared player, installs no listener and leaves pool players
        // running.
        if (TextUtils.equals(type, "sound")) {
            if (PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    MediaBridgeModule2.changeQuickRedirect,
                    false,
                    8205
                ).isSupported || ::soundPlayer.isInitialized
            ) {
                soundPlayer.play(vid, path, tryCache, isDynamicUrl)
                return
            }
            // First sound request: the shared player is created here and kept until onDestroy.
            soundPlayer = EyAudioPlayer(AppConfigDelegate.context)
            soundPlayer.play(vid, path, tryCache, isDynamicUrl)
        } else {
            // Pausing and then releasing every other key leaves at most this key's player in the
            // pool; an existing player for the same key survives and is reused by
            // createAudioPlayer.
            pauseAllAudioPlayers(vid)
            releaseAllAudioPlayer(vid)
            val target = createAudioPlayer(vid)
            // Replacing the listener on every play means only the latest playMedia callback for
            // this key receives state changes.
            target.stateListener = object : AudioPlayer.StateListener {
                override fun onStateChanged(
                    playKey: String,
                    playState: PlayState
                ) {
                    if (PatchProxy.proxy(
                            arrayOf(playKey, playState),
                            this,
                            null,
                            false,
                            8196
                        ).isSupported) {
                        return
                    }
                    LogDelegator.d(
                        "MediaBridgeModule",
                        "playMedia onPlayerStatusChanged: $playKey, $playState"
                    )
                    if (onStoped) {
                        return
                    }
                    // Paused keeps the player so it can be reused and reports 1; Ended removes and
                    // releases it and reports 2, so a later play with the same key builds a new
                    // player.
                    if (playState == PlayState.Paused || playState == PlayState.Ended) {
                        val status = if (PlayState.Ended == playState) {
                            releaseAudioPlayer(
                                playKey
                            )
                            2
                        } else {
                            1
                        }
                        bridgeContext.onResult(
                            BridgeUtil.createSuccessDataResult(
                                JSONObject().apply {
                                    put("status", status)
                                }),
                        )
                        LogDelegator.d(
                            "MediaBridgeModule",
                            "playMedia callbacked"
                        )
                    } else if (playState is PlayState.ErrorState) {
                        // An error also removes and releases the player before reporting status 3
                        // to the page.
                        releaseAudioPlayer(
                            playKey
                        )
                        bridgeContext.onResult(
                            BridgeUtil.createErrorDataResult(data = JSONObject().apply {
                                put("status", 3)
                            })
                        )
                    }
                }
            }
            // Playback starts only after the listener is set, so the earliest state changes are
            // reported.
            target.play(vid, path, tryCache, isDynamicUrl)
        }
    }


    /**
     * Pauses the item with the derived key and answers success even when no player exists for that
     * key.
     */
    @BridgeMethod(value = "common.pauseMedia", access = "public", threadMode = "ASYNC")
    fun pauseMedia(
        @CallbackParam c1: BridgeCallback,
        @BridgeParam("id") uniquePlayId: String?,
        @BridgeParam("media_url") mediaUrls: String?,
        @BridgeParam("media_vid") mediaPaths: String?,
        @BridgeParam("mediaType") type: String?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    c1, uniquePlayId, mediaUrls,
                    mediaPaths, type
                ), this, MediaBridgeModule2.changeQuickRedirect, false, 8220
            ).isSupported) {
            return
        }
        LogDelegator.d(
            "MediaBridgeModule",
            "pauseMedia: $uniquePlayId, $mediaUrls, $mediaPaths, $type"
        )
        val vid = calPlayKey(uniquePlayId, mediaUrls, mediaPaths)
        // Unlike playMedia, an empty key fails with an error result that carries no status field.
        if (vid.isNullOrEmpty()) {
            c1.onResult(
                BridgeUtil.createErrorDataResult()
            )
            return
        }
        if (TextUtils.equals(type, "sound")) {
            pauseSoundPlayer(vid)
        } else {
            val target = getAudioPlayer(vid)
            if (target != null) {
                // Clearing the listener first stops the Paused state this pause causes from being
                // reported again through the playMedia callback.
                target.stateListener = null
                target.pauseIfCurrent(vid)
            }
        }
        c1.onResult(
            BridgeUtil.createSuccessDataResult(
                JSONObject()
            )
        )
    }


    /**
     * Stops the item with the derived key; a sound request when no sound was ever played, or an
     * unknown pool key, still answers success.
     */
    @BridgeMethod(value = "common.stopMedia", access = "public", threadMode = "ASYNC")
    fun stopMedia(
        @CallbackParam c1: BridgeCallback,
        @BridgeParam("id") uniquePlayId: String?,
        @BridgeParam("media_url") mediaUrls: String?,
        @BridgeParam("media_vid") mediaPaths: String?,
        @BridgeParam("mediaType") type: String?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    c1, uniquePlayId, mediaUrls,
                    mediaPaths, type
                ), this, MediaBridgeModule2.changeQuickRedirect, false, 8223
            ).isSupported) {
            return
        }
        LogDelegator.d(
            "MediaBridgeModule",
            "stopMedia: $uniquePlayId, $mediaUrls, $mediaPaths, $type"
        )
        val playKey =
            calPlayKey(uniquePlayId, mediaUrls, mediaPaths)
        if (playKey.isNullOrEmpty()) {
            c1.onResult(
                BridgeUtil.createErrorDataResult()
            )
            return
        }
        if (TextUtils.equals(type, "sound")) {
            if (PatchProxy.proxy(
                    arrayOf(playKey),
                    this,
                    MediaBridgeModule2.changeQuickRedirect,
                    false,
                    8222
                ).isSupported || !::soundPlayer.isInitialized
            ) {
                c1.onResult(
                    BridgeUtil.createSuccessDataResult(
                        JSONObject()
                    )
                )
                return
            }
            if (playKey.isNullOrEmpty()) {
                soundPlayer.stop()
            } else {
                soundPlayer.stopIfCurrent(playKey)
            }
        } else {
            val target = getAudioPlayer(playKey)
            if (target != null) {
                target.stateListener = null
                // After stopping, the player is removed from the pool and released, so the next
                // play with this key creates a fresh player.
                target.stop()
                releaseAudioPlayer(playKey)
            }
        }
        c1.onResult(
            BridgeUtil.createSuccessDataResult(
                JSONObject()
            )
        )
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

 }
