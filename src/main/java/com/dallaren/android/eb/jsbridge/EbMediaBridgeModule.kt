/*
 * Serves the web page's media bridge calls (load, play, pause, stop) using two kinds of players.
 * Requests with mediaType "sound" share one lazily created soundPlayer. Other requests use a pool
 * of players keyed by the play key from calPlayKey. playMedia picks a resource (network URL, local
 * file, or vid looked up through IResourceFacadeApi), keeps only the current key's pooled player,
 * and reports Paused, Ended and Error states through the caller's callback. The lifecycle hooks
 * pause everything on stop, mute callbacks until resume, and release every player on destroy.
 */
package com.dallaren.android.eb.jsbridge

import android.text.TextUtils
import android.webkit.URLUtil
import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.sdk.bridge.annotation.CallbackParam
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.LifecycleBridgeModule
import com.bytedance.sdk.bridge.model.BridgeCallback
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.jsbridge.api.EbMediaBridgeModuleApi
import com.dallaren.android.eb.jsbridge.base.BridgeResultFactory
import com.dallaren.android.eb.media.dataloader.VideoPreloader
import com.dallaren.android.eb.media.player.EyAudioPlayer
import com.dallaren.android.executor.ioThread
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.mediaplayer.audio.AudioPlayer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class EbMediaBridgeModule : LifecycleBridgeModule(), EbMediaBridgeModuleApi {
    /**
     * Created on the first "sound" play. The pause, stop and release helpers check isInitialized,
     * so calling them before any sound has played does nothing.
     */
    private lateinit var soundPlayer: EyAudioPlayer
    /**
     * Filled only by createAudioPlayer and emptied by releaseAudioPlayer and
     * releaseAllAudioPlayer. The key may be null because it comes straight from calPlayKey.
     */
    private val audioPlayerPool: MutableMap<String?, EyAudioPlayer> = mutableMapOf()

    private fun createSoundPlayer() {
        if (::soundPlayer.isInitialized) return
        soundPlayer = EyAudioPlayer(AppConfigDelegate.context)
    }

    /**
     * An empty or null id pauses whatever is playing. A non-empty id is passed on to
     * pauseIfCurrent.
     */
    private fun pauseSoundPlayer(id: String? = null) {
        if (::soundPlayer.isInitialized) {
            if (id.isNullOrEmpty()) {
                soundPlayer.pause()
            } else {
                soundPlayer.pauseIfCurrent(id)
            }
        }
    }

    private fun stopSoundPlayer(id: String? = null) {
        if (::soundPlayer.isInitialized) {
            if (id.isNullOrEmpty()) {
                soundPlayer.stop()
            } else {
                soundPlayer.stopIfCurrent(id)
            }
        }
    }

    private fun releaseSoundPlayer() {
        if (::soundPlayer.isInitialized) {
            soundPlayer.release(true)
        }
    }

    /**
     * With remove set, the player leaves the pool and the caller must release it. Both paths hold
     * the same module lock that createAudioPlayer uses.
     */
    @Synchronized
    private fun getAudioPlayer(id: String?, remove: Boolean = false): EyAudioPlayer? {
        return if (remove) {
            audioPlayerPool.remove(id)
        } else {
            audioPlayerPool[id]
        }
    }

    /**
     * Repeated calls with the same id return the same instance. The lock is reentrant, so the
     * nested getAudioPlayer call does not block.
     */
    @Synchronized
    private fun createAudioPlayer(id: String?): EyAudioPlayer {
        var player = getAudioPlayer(id)
        if (player == null) {
            player = EyAudioPlayer(AppConfigDelegate.context)
            audioPlayerPool[id] = player
        }
        return player
    }

    private fun pauseAllAudioPlayers(excludeId: String? = null) {
        // The keys are copied while the lock is held, then each player is paused outside it. A
        // player removed in the meantime comes back as null and is skipped. For example, with keys
        // [a, b] and excludeId b, only a is paused.
        synchronized(this) { audioPlayerPool.keys.toList() }.forEach { id ->
            if (!TextUtils.equals(id, excludeId)) {
                getAudioPlayer(id)?.pause()
            }
        }
    }

    private fun releaseAudioPlayer(id: String?) {
        // The player is removed before it is released, so a second call for the same id finds
        // nothing and does nothing.
        getAudioPlayer(id, true)?.release(true)
    }

    private fun releaseAllAudioPlayer(excludeId: String? = null) {
        try {
            // This iterates the map without taking the module lock. Any exception is swallowed,
            // which stops the loop and leaves the remaining entries in the pool.
            val iterator = audioPlayerPool.entries.iterator()
            while (iterator.hasNext()) {
                val (id) = iterator.next()
                if (!TextUtils.equals(id, excludeId)) {
                    getAudioPlayer(id)?.release(true)
                    // Removing through the iterator keeps the iteration valid. Removing through
                    // the map here would break it.
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Read by the playMedia state listener to drop page callbacks while the host is stopped.
     */
    private var onStoped: Boolean = false

    override fun onResume() {
        LogDelegator.d(TAG, "onResume")
        onStoped = false
    }

    override fun onStop() {
        LogDelegator.d(TAG, "onStop")
        // The flag is set before pausing, so Paused states that arrive from here on are not
        // reported to the page.
        onStoped = true
        pauseSoundPlayer()
        pauseAllAudioPlayers()
    }

    override fun onDestroy() {
        LogDelegator.d(TAG, "onDestroy")
        releaseSoundPlayer()
        // The flag is not reset here. It only matters to listeners, and they belong to the players
        // being released.
        releaseAllAudioPlayer()
    }

    // No cache is kept for network URLs, so this always misses
    private fun checkUrlCache(url: String?): String? {
        if (!url.isNullOrEmpty()) {
        }
        return null
    }

    /**
     * Returns the absolute path of a locally fetched copy of the vid. It returns null when the vid
     * is empty, there is no activity, no facade implementation is found, or the file does not
     * exist.
     */
    private fun checkVidCache(@CallbackParam context: BridgeCallback, mediaVid: String?): String? {
        return if (mediaVid.isNullOrEmpty()) {
            null
        } else {
            val activity = context.activity

            if (activity != null) {
                val resourceFacadeApi: IResourceFacadeApi? = impl<IResourceFacadeApi>()
                val file = resourceFacadeApi?.fetchResource(activity, mediaVid)
                if (file != null && file.exists()) {
                    LogDelegator.d(TAG, "checkUrlCache hint course ${file.absolutePath}")
                    file.absolutePath
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * The priority is id, then mediaUrl, then mediaVid. For example, id null, mediaUrl "" and
     * mediaVid "v1" give the key "v1".
     */
    private fun calPlayKey(id: String?, mediaUrl: String?, mediaVid: String?): String? {
        return when {
            !TextUtils.isEmpty(id) -> id
            !TextUtils.isEmpty(mediaUrl) -> mediaUrl
            !TextUtils.isEmpty(mediaVid) -> mediaVid
            else -> null
        }
    }

    @com.bytedance.sdk.bridge.annotation.BridgeMethod(access = "public", threadMode = "ASYNC", value = "common.loadMedia")
    override fun preloadMedia(
        @CallbackParam context: BridgeCallback,
        @BridgeParam("id") id: String?,
        @BridgeParam("media_url") mediaUrl: String?,
        @BridgeParam("media_vid") mediaVid: String?,
        @BridgeParam("mediaType") type: String?
    ) {
        LogDelegator.d(TAG, "preLoadMedia vid: $mediaVid, $type")
        // Runs on an IO thread. mediaVid must be a JSON array string such as ["v1","v2"]. Each vid
        // with no local copy is sent to VideoPreloader. Input that is not an array throws and is
        // only logged. Entries before a failing one have already been handled, and no result is
        // sent to the page.
        ioThread {
            try {
                val jsonArray = JSONArray(mediaVid)
                for (index in 0 until jsonArray.length()) {
                    val vid = jsonArray.getString(index)
                    val checkedUrl = checkVidCache(context, vid)
                    if (checkedUrl == null) {
                        VideoPreloader.preloadVideo(vid)
                    }
                }
            } catch (e: Exception) {
                LogDelegator.e(TAG, e, "loadMedia")
            }
        }
    }

    @com.bytedance.sdk.bridge.annotation.BridgeMethod(access = "public", threadMode = "ASYNC", value = "common.playMedia")
    override fun playMedia(
        @CallbackParam context: BridgeCallback,
        @BridgeParam("id") id: String?,
        @BridgeParam("media_url") mediaUrl: String?,
        @BridgeParam("media_vid") mediaVid: String?,
        @BridgeParam("mediaType") mediaType: String?
    ) {
        LogDelegator.d(TAG, "playMedia: $id, $mediaUrl, $mediaVid, $mediaType")
        val key = calPlayKey(id, mediaUrl, mediaVid)
        // Without a key no player can be addressed, so the page gets an error carrying status 3.
        if (key.isNullOrEmpty()) {
            val jsonObject = JSONObject()
            jsonObject.put("status", 3)
            context.onResult(BridgeResultFactory.createErrorDataResult(data = jsonObject))
            return
        }
        // internal flags
        var isLocal = true
        var isUrl = false
        // resource
        val resource: String
        // check resource
        if (URLUtil.isNetworkUrl(mediaUrl)) {
            val urlCache = checkUrlCache(mediaUrl)
            if (urlCache.isNullOrEmpty()) {
                isUrl = true
                isLocal = false
                resource = mediaUrl ?: ""
            } else {
                resource = urlCache
            }
        } else if (URLUtil.isFileUrl(mediaUrl) || (mediaUrl != null && File(mediaUrl).exists())) {
            resource = mediaUrl ?: ""
        } else {
            // Otherwise mediaVid is tried. For example, "v1" with no fetched file gives resource
            // "v1" with isLocal false and isUrl false. A cached vid gives its file path with
            // isLocal true.
            val vidCache = checkVidCache(context, mediaVid)
            if (vidCache.isNullOrEmpty()) {
                isLocal = false
                resource = mediaVid ?: ""
            } else {
                resource = vidCache
            }
        }
        // start play media
        if (TextUtils.equals(mediaType, "sound")) {
            createSoundPlayer()
            soundPlayer.play(key, resource, isLocal, isUrl)
        } else {
            // pause others and release others
            pauseAllAudioPlayers(key)
            releaseAllAudioPlayer(key)
            // play current one
            val audioPlayer = createAudioPlayer(key)
            // The listener is replaced on every play, so state changes reach the most recent
            // caller's callback.
            audioPlayer.stateListener = object : AudioPlayer.StateListener {
                override fun onStateChanged(
                    id: String,
                    state: AudioPlayer.PlayState
                ) {
                    LogDelegator.d(TAG, "playMedia onPlayerStatusChanged: $id, $state")
                    if (onStoped) {
                        return
                    }

                    if (state == AudioPlayer.PlayState.Paused || state == AudioPlayer.PlayState.Ended) {
                        // Ended maps to status 2 and Paused to 1. An ended player is released, so
                        // the next play with the same key creates a fresh player.
                        val status = if (AudioPlayer.PlayState.Ended == state) {
                            // release player itself
                            releaseAudioPlayer(id)
                            2
                        } else {
                            1
                        }
                        val jsonObject = JSONObject()
                        jsonObject.put("status", status)
                        context.onResult(
                            BridgeResultFactory.createSuccessDataResult(
                                jsonObject
                            )
                        )
                        LogDelegator.d(TAG, "playMedia callbacked")
                    } else if (state is AudioPlayer.PlayState.ErrorState) {
                        // On error the player is released and the page gets status 3 as an error
                        // result.
                        releaseAudioPlayer(id)
                        val jsonObject = JSONObject()
                        jsonObject.put("status", 3)
                        context.onResult(
                            BridgeResultFactory.createErrorDataResult(data = jsonObject)
                        )
                    }
                }
            }
            audioPlayer.play(key, resource, isLocal, isUrl)
        }
    }

    @com.bytedance.sdk.bridge.annotation.BridgeMethod(access = "public", threadMode = "ASYNC", value = "common.pauseMedia")
    override fun pauseMedia(
        @CallbackParam context: BridgeCallback,
        @BridgeParam("id") id: String?,
        @BridgeParam("media_url") mediaUrl: String?,
        @BridgeParam("media_vid") mediaVid: String?,
        @BridgeParam("mediaType") mediaType: String?
    ) {
        LogDelegator.d(TAG, "pauseMedia: $id, $mediaUrl, $mediaVid, $mediaType")
        val key = calPlayKey(id, mediaUrl, mediaVid)
        if (key.isNullOrEmpty()) {
            context.onResult(BridgeResultFactory.createErrorDataResult())
            return
        }
        if (TextUtils.equals(mediaType, "sound")) {
            pauseSoundPlayer(key)
        } else {
            // The listener is cleared first, so this pause is not also reported as status 1 to the
            // earlier playMedia callback.
            getAudioPlayer(key)?.apply {
                this.stateListener = null
                this.pauseIfCurrent(key)
            }
        }
        // Success is returned even when no player exists for the key.
        context.onResult(
            BridgeResultFactory.createSuccessDataResult(
                JSONObject()
            )
        )
    }

    @com.bytedance.sdk.bridge.annotation.BridgeMethod(access = "public", threadMode = "ASYNC", value = "common.stopMedia")
    override fun stopMedia(
        @CallbackParam context: BridgeCallback,
        @BridgeParam("id") id: String?,
        @BridgeParam("media_url") mediaUrl: String?,
        @BridgeParam("media_vid") mediaVid: String?,
        @BridgeParam("mediaType") mediaType: String?
    ) {
        LogDelegator.d(TAG, "stopMedia: $id, $mediaUrl, $mediaVid, $mediaType")
        val key = calPlayKey(id, mediaUrl, mediaVid)
        if (key.isNullOrEmpty()) {
            context.onResult(BridgeResultFactory.createErrorDataResult())
            return
        }
        if (TextUtils.equals(mediaType, "sound")) {
            stopSoundPlayer(key)
        } else {
            getAudioPlayer(key)?.apply {
                // The listener is cleared so that stopping and releasing produce no status
                // callbacks. The player is then stopped and taken out of the pool.
                this.stateListener = null
                this.stop()
                releaseAudioPlayer(key)
            }
        }
        // As in pauseMedia, a missing player still yields an empty success result.
        context.onResult(
            BridgeResultFactory.createSuccessDataResult(
                JSONObject()
            )
        )
    }

    companion object {
        private const val TAG = "MediaBridgeModule"
    }
}
