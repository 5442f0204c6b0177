/*
 * Runs an Android service, both bound and started, that drives the shared ExSongManager player and
 * relays its events. onStartCommand attaches playerListener to the current player, can promote the
 * service to the foreground, and maps intent actions to ExSongManager calls. playerListener turns
 * player state changes into media session and notification updates, then fans them out to
 * registered PlayerEventListener2 instances. The listeners list is shared with PrepareRunnable and
 * syncPlayback, and each use here holds the list's own monitor. syncPlayback either reloads the
 * player for a different media id or re-broadcasts its current state.
 */
package com.dallaren.android.song

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import com.dallaren.android.eb.R
import com.dallaren.android.player.DefaultPlayerEventListener
import com.dallaren.android.player.IMediaPlayer
import com.dallaren.android.song.songlist.PlaylistNavigator
import com.dallaren.android.song.songlist.SongBean
import kotlin.jvm.internal.Ref

class AudioPlayerService : Service() {

    // Binder given to clients
    private val binder: IBinder = LocalBinder()
    internal var songProvider: SongDataSource? = null
    internal val listeners = mutableListOf<PlayerEventListener2>()
    /**
     * Overwritten by each start intent; it is null when the intent is null, and only true enables
     * the foreground path here and in syncPlayback.
     */
    private var foreground: Boolean? = false

    /**
     * Lets clients in the same process reach this service instance directly after binding.
     */
    inner class LocalBinder : Binder() {
        val service: AudioPlayerService get() = this@AudioPlayerService
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ExSongLog.logInfo("AudioPlayerService", "onStartCommand begin")
        // onDestroy removes this same listener object from the player.
        ExSongManager.getCurrentPlayer()?.addPlayerEventListener(playerListener)
        foreground = intent?.getBooleanExtra("extra_is_foreground", false)
        if (foreground == true) {
            startForegroundNotification()
        }
        // A null intent or an action other than these four does nothing further; the listener and
        // foreground setup above has already run.
        intent?.action?.let { action ->
            when (action) {
                "last" -> {
                    ExSongManager.switchSong(isAuto = false, next = true)
                }
                "next" -> {
                    ExSongManager.switchSong(next = true)
                }
                "pause" -> {
                    if (ExSongManager.isPlaying()) {
                        ExSongManager.pause()
                    }
                }
                "play" -> {
                    ExSongManager.switchSong(needPlay = false, next = false)
                }
            }
        }
        // After the system kills the service, it is not recreated unless new start intents are
        // pending.
        return START_NOT_STICKY
    }

    /**
     * Promotes the service at once with a simple notification, then asks the controller for a
     * fuller one. Reusing the same id in the callback replaces the first notification instead of
     * adding a second. If no app context exists yet, only the callback can start the foreground.
     */
    private fun startForegroundNotification() {
        val notification = buildNotification()
        if (notification != null) {
            startForeground(904, notification)
        }
        notificationController.updateNotification(show = true, callback = { notification: Notification? ->
            if (notification != null) {
                startForeground(904, notification)
            }
        })
    }

    private fun buildNotification(): Notification? {
        // From API level 26 a notification must name an existing channel, so the channel is
        // created before the builder refers to its id.
        notificationController.createNotificationChannel()
        val context = ExSongManager.getAppContext()
        if (context != null) {
            return NotificationCompat.Builder(context, "ex_song_sdk_audio_player_channel")
                .setContentText(context.getString(R.string.k4))
                .setSmallIcon(R.drawable.e1)
                .setAutoCancel(true)
                .build()
        }
        // Null when ExSongManager has no app context; the caller then skips the first
        // startForeground.
        return null
    }

    override fun onDestroy() {
        // The session is released and the listener detached before super.onDestroy, so the player
        // stops calling into the destroyed service.
        notificationController.mediaSession?.release()
        ExSongManager.getCurrentPlayer()?.removePlayerEventListener(playerListener)
        super.onDestroy()
    }

    /**
     * Bound lazily to the shared PlaybackController.INSTANCE, so every service instance drives the
     * same notification and media session.
     */
    internal val notificationController: PlaybackController by lazy {
        PlaybackController.INSTANCE
    }
    private val playerListener = object : DefaultPlayerEventListener() {
        override fun onPrepared(player: IMediaPlayer?) {
            songProvider?.let { songProvider ->
                player?.getDuration()
            }
            synchronized(listeners) {
                for (listener in listeners) {
                    player?.getDuration()
                }
            }
        }

        override fun onPlayProgress(player: IMediaPlayer, percent: Float) {
            songProvider?.let { songProvider ->
                player?.getPlayProgress()
            }
            synchronized(listeners) {
                for (listener in listeners) {
                    player?.getPlayProgress()
                }
            }
        }

        // The base handling runs only when PlaylistNavigator.usePrimaryQueue is true; the steps
        // below run in every case.
        override fun onPlaybackStateChanged(player: IMediaPlayer, playbackState: Int) {
            if (PlaylistNavigator.usePrimaryQueue) {
                super.onPlaybackStateChanged(player, playbackState)
            }
            when (playbackState) {
                1 -> {
                    PlaylistNavigator.currentSong()?.let { currentSong ->
                        songProvider?.let { songProvider ->
                        }
                    }
                }
                0, 2 -> {
                    player?.getPlayProgress()
                    player?.getDuration()
                    player?.getPlayProgress()
                    player?.getDuration()
                    if (playbackState == 0) {
                        songProvider?.let { songProvider ->
                        }
                    } else {
                        PlaylistNavigator.currentSong()?.let { currentSong ->
                            songProvider?.let { songProvider ->
                            }
                        }
                    }
                }
            }
            // State 0 updates the session but leaves the notification as it is; every other state
            // shows it again.
            if (playbackState != 0) {
                notificationController.showNotification(null)
            }
            val controller = notificationController
            // Only state 1 maps to STATE_PLAYING; for example, 0 or 2 reports STATE_PAUSED at
            // speed 1.0.
            val state = if (playbackState == 1) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            // Position falls back to 0 while no audio player has been created yet
            controller.playbackStateBuilder?.setState(
                state,
                try {
                    ExSongManager.audioPlayerManager.getPlayProgress()
                } catch (e: UninitializedPropertyAccessException) {
                    0L
                },
                1.0f
            )
            // If the session is null nothing is published, but the listeners below are still
            // notified.
            controller.mediaSession?.setPlaybackState(controller.playbackStateBuilder?.build())
            // Listeners run while the lock is held and the list is being iterated, so they must
            // not add or remove listeners from inside onStateChanged.
            synchronized(listeners) {
                for (listener in listeners) {
                    listener.onStateChanged(player, playbackState)
                }
            }
        }

        override fun onCompletion(player: IMediaPlayer?) {
            songProvider?.let { songProvider -> }
            // Completion always advances through switchSong with its default arguments.
            ExSongManager.switchSong()
        }

        override fun onError(player: IMediaPlayer, code: Int, description: String?) {
            songProvider?.let { songProvider ->
            }
            synchronized(listeners) {
                for (listener in listeners) {
                }
            }
        }
    }

    /**
     * Runs syncPlayback for the media id of bean, using the stored prepare and forceReload flags.
     */
    internal class PlaybackRunnable(val bean: SongBean, val service: AudioPlayerService, val fromUser: Boolean, val isRepeat: Boolean, val prepare: Boolean, val forceReload: Boolean, val isAutoPlay: Boolean) : Runnable {
        override fun run() {
            syncPlayback(service, prepare, bean.mediaId, forceReload)
        }
    }

    internal class PrepareRunnable(private val flag: Ref.BooleanRef, private val service: AudioPlayerService, private val fromUser: Boolean, private val isRepeat: Boolean, private val prepare: Boolean, private val forceReload: Boolean, private val isAutoPlay: Boolean) : Runnable {
        override fun run() {
            // A null songProvider or an unresolved song both lead to the else branch, which only
            // refreshes the metadata.
            val bean = service.songProvider?.resolveSong(PlaylistNavigator.currentSong())
            if (bean != null) {
                PlaylistNavigator.updateCurrentSong(bean)
                synchronized(service.listeners) {
                    for (listener in service.listeners) {
                        if (PlaylistNavigator.currentSong() != null) {
                            PlaylistNavigator.currentSong()!!
                        }
                    }
                }
                // flag is read when run executes, not when the runnable is built, so its creator
                // can set element to true beforehand to skip the playback sync.
                val canResignal = !flag.element
                if (canResignal) {
                    SongUtil.postToMain(
                        Runnable {
                            syncPlayback(
                                service, prepare, bean.mediaId, forceReload
                            )
                        }
                    )
                }
                // Called after the current song is updated, so the metadata reflects the resolved
                // bean.
                service.notificationController.updateMetadata()
            } else {
                service.notificationController.updateMetadata()
            }
        }
    }

    /**
     * Duplicates are ignored. When a current player exists, a new listener receives its state
     * immediately instead of waiting for the next change.
     */
    fun addListener(listener: PlayerEventListener2) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
                ExSongManager.getCurrentPlayer()?.let { player -> listener.onStateChanged(player.mediaPlayer, player.getPlayState()) }
            }
        }
    }

    fun removeListener(listener: PlayerEventListener2) {
        synchronized(listeners) {
            // Removing a listener that is not registered leaves the list unchanged.
            listeners.remove(listener)
        }
    }

    companion object {
        /**
         * Does nothing when there is no current player. With prepare set, it can restart the
         * foreground notification, then either reloads the media or resumes the player. Without
         * prepare, it only reports the current state.
         */
        @JvmStatic
        fun syncPlayback(service: AudioPlayerService, prepare: Boolean, mediaId: String?, forceReload: Boolean) {
            val player = ExSongManager.getCurrentPlayer()
            if (player != null) {
                if (prepare) {
                    if (service.foreground == true) {
                        service.startForegroundNotification()
                    }
                    // Example: if the player holds "a" and mediaId is "b", the media is reloaded;
                    // if mediaId is "a" and forceReload is false, the loaded media is kept. A null
                    // mediaId is passed to prepare through orEmpty.
                    if (forceReload || mediaId != player.getMediaId()) {
                        player.prepare(false, mediaId.orEmpty(), "")
                        player.resume()
                    } else {
                        synchronized(service.listeners) {
                            for (listener in service.listeners) {
                                player.mediaPlayer
                                player.mediaPlayer?.getDuration()
                            }
                        }
                        // For the same media, a player that is not set to play when ready is
                        // resumed; one that already is only has its state re-broadcast.
                        if (!player.isPlayWhenReady()) {
                            player.resume()
                        } else {
                            synchronized(service.listeners) {
                                for (listener in service.listeners) {
                                    listener.onStateChanged(player.mediaPlayer, player.getPlayState())
                                }
                            }
                        }
                    }
                } else {
                    // In this branch the player is never prepared or resumed; listeners just
                    // receive the current state.
                    synchronized(service.listeners) {
                        for (listener in service.listeners) {
                            listener.onStateChanged(player.mediaPlayer, player.getPlayState())
                        }
                    }
                    if (mediaId == player.getMediaId()) {
                        synchronized(service.listeners) {
                            for (listener in service.listeners) {
                                player.mediaPlayer
                                player.mediaPlayer?.getDuration()
                            }
                        }
                    }
                    if (!player.isPlayWhenReady()) {
                        if (player?.getDuration() != 0L) {
                            player?.getPlayProgress()
                            player?.getDuration()
                        }
                        synchronized(service.listeners) {
                            for (listener in service.listeners) {
                                player.mediaPlayer
                                player?.getPlayProgress()
                            }
                        }
                    }
                }
            }
        }
    }
}
