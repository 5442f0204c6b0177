/*
 * Connects the song manager and the shared player to the app's context and configuration the first
 * time execIfNeeded runs. It reads context, isUseBoe, aid, the media cache directory and size, and
 * the admin flag, then passes them to ExSongManager and, unless PlayerManager is already marked as
 * set up, to PlayerManager.
 */
package com.dallaren.android.eb.media.song

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.dallaren.android.player.ExMediaPlayerManager
import com.dallaren.android.player.ExPlayerOption
import com.dallaren.android.player.PlayerManager
import com.dallaren.android.song.ExSongManager
import com.ss.ttvideoengine.utils.TTVideoEngineLog

object SongInitializer {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private var hasInit: Boolean = false

    fun execIfNeeded() {
        // When the PatchProxy redirect reports the call as supported, the whole body is skipped,
        // so hasInit is not set either.
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6791).isSupported) {
            return
        }

        if (hasInit) {
            return
        }
        // The flag is set before any setup step, so if a later step throws, later calls still
        // return early instead of retrying.
        hasInit = true

        val context = AppConfigDelegate.context
        val isUseBoe = AppConfigDelegate.isUseBoe
        val appId = AppConfigDelegate.aid
        val cacheDir = ExPathDelegator.MEDIA
        val cacheSize = ExPathDelegator.MEDIA_CACHE_MAX_SIZE
        val isLogEnable = AppConfigDelegate.isAdminMode

        ExSongManager.context = context
        ExSongManager.songConfig = null

        // The player is set up only once, even if other callers initialize it as well
        if (!PlayerManager.hasInit) {
            PlayerManager.hasInit = true
            PlayerManager.context = context
            PlayerManager.isUseBoe = isUseBoe
            PlayerManager.aid = appId
            PlayerManager.cacheDir = cacheDir
            PlayerManager.cacheSize = cacheSize
            // Engine logging is switched on only in admin mode and is never switched off here.
            if (isLogEnable) {
                TTVideoEngineLog.turnOn(1, 1)
            }
        }

        // This runs even when PlayerManager was already set up elsewhere.
        ExSongManager.audioPlayerManager = ExMediaPlayerManager(
            context,
            "audio_player",
            ExPlayerOption()
        )
    }
}
