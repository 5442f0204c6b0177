/*
 * Connects the song player to the Android media session and the playback notification. The lazily
 * created instance sets up a MediaSessionCompat when an app context exists, and forwards system
 * transport commands to ExSongManager. Notifications are built on a worker thread from three
 * inputs: the current PlaylistNavigator song, a cover loaded through dataSource, and
 * notificationBuilder. Each one is then posted under one fixed id.
 */
package com.dallaren.android.song

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.dallaren.android.song.songlist.PlaylistNavigator

internal class PlaybackController private constructor() {

    /**
     * Called on the worker thread inside updateNotification; returning null means nothing is
     * posted, though the callback still receives null.
     */
    interface NotificationBuilder {
        /**
         * 构建通知对象
         */
        fun buildNotification(
                isQueueEmpty: Boolean,
                currentIndex: Int,
                cover: Bitmap?,
                isCollected: Boolean,
                isPlaying: Boolean
        ): Notification?
    }

    var dataSource: SongDataSource? = null

    /** 通知对象builder */
    var notificationBuilder: NotificationBuilder? = null

    companion object {
        /**
         * Created on first access, so the media session is set up at that moment; if the app
         * context is still null then, this instance never gets a session.
         */
        val INSTANCE by lazy { PlaybackController() }

        /**
         * Fixed id, so every notify call replaces the previous playback notification instead of
         * adding another.
         */
        private const val NOTIFICATION_ID = 904

        private const val CHANNEL_ID = "ex_song_sdk_audio_player_channel"
    }

    /**
     * Both stay null when init found no app context, which turns every later session call into a
     * no-op.
     */
    internal var playbackStateBuilder: PlaybackStateCompat.Builder? = null
    internal var mediaSession: MediaSessionCompat? = null

    private val sessionCallback = object : MediaSessionCompat.Callback() {

        override fun onPlay() {
            ExSongManager.switchSong(
                    needPlay = false,
                    next = false
            )
        }

        override fun onPause() {
            if (ExSongManager.isPlaying()) {
                ExSongManager.pause()
            }
        }

        override fun onSkipToNext() {
            ExSongManager.switchSong(next = true)
        }

        override fun onSkipToPrevious() {
            ExSongManager.switchSong(
                    isAuto = false,
                    next = true
            )
        }

        override fun onSeekTo(pos: Long) {
            // Reading the player property before it is set throws
            // UninitializedPropertyAccessException, which is swallowed so a seek arriving before
            // the player exists does nothing.
            try {
                ExSongManager.audioPlayerManager.seekTo(pos.toInt(), null)
            } catch (e: UninitializedPropertyAccessException) {
                // 播放器尚未创建时忽略
            }
        }
    }

    init {
        val context = ExSongManager.getAppContext()
        if (context != null) {
            mediaSession = MediaSessionCompat(context, "mMusic")
            mediaSession?.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            // Advertises the transport actions controllers may send, and starts from STATE_NONE at
            // position 0 with speed 1.0.
            playbackStateBuilder = PlaybackStateCompat.Builder()
                    .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                            or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_SEEK_TO)
                    .setState(PlaybackStateCompat.STATE_NONE, 0L, 1.0f)
            mediaSession?.setPlaybackState(playbackStateBuilder?.build())
            mediaSession?.setCallback(sessionCallback)
            mediaSession?.setActive(true)
        }
    }

    fun updateMetadata() {
        // With no current song, title and author are put as null; the album field carries the host
        // app name, itself null when it cannot be read.
        val song = PlaylistNavigator.currentSong()
        val metadataBuilder = MediaMetadataCompat.Builder()
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, song?.name)
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_AUTHOR, song?.theme)
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, SongUtil.getAppName())
        mediaSession?.setMetadata(metadataBuilder.build())
    }

    fun showNotification(notification: Notification?) {
        // A ready notification is posted directly. With none given but a builder present, a new
        // one is built asynchronously, and that run comes back here with a non-null notification
        // because show defaults to true.
        if (notification != null) {
            getNotificationManager()?.notify(NOTIFICATION_ID, notification)

        } else if (notificationBuilder != null) {
            updateNotification()
        }
    }

    fun updateNotification(show: Boolean = true, callback: ((Notification?) -> Unit)? = null) {
        var cover: Bitmap? = null
        var coverUrl: String? = null
        var isCollected: Boolean = false
        // Cover URL and collected flag are captured now on the calling thread, while queue
        // emptiness, index and playing flag are read later inside the task, so they can reflect
        // different moments.
        if (PlaylistNavigator.currentSong() != null) {
            coverUrl = PlaylistNavigator.currentSong()?.coverImageUrl
            isCollected = PlaylistNavigator.currentSong()?.songCollected ?: false
        }
        // Runs on SongUtil's pool because loading the cover may block; if that pool is null the
        // task is dropped and the callback is not invoked.
        SongUtil.executeAsync(Runnable {
            if (coverUrl != null) {
                cover = dataSource?.loadCoverBitmap(coverUrl!!)
            }

            createNotificationChannel()
            val notification = notificationBuilder?.let {
                it.buildNotification(
                        PlaylistNavigator.isCurrentQueueEmpty(),
                        PlaylistNavigator.currentIndex(),
                        cover,
                        isCollected,
                        ExSongManager.isPlaying()
                )
            }
            if (show && notification != null) {
                showNotification(notification)
            }
            // Invoked on the worker thread, also when no notification was built or show was false.
            callback?.invoke(notification)
        })
    }

    private fun getNotificationManager(): NotificationManager? {
        val context = ExSongManager.getAppContext()
        return context?.let {
            it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        }
    }

    fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            // An existing channel is reused as is; only a missing one is created, with lights,
            // sound and vibration off.
            var channel = getNotificationManager()?.getNotificationChannel(CHANNEL_ID)
            if (channel == null) {
                val CHANNEL_NAME = "播放控制"
                channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
                channel.enableLights(false)
                channel.setSound(null, null)
                channel.enableVibration(false)
                getNotificationManager()?.createNotificationChannel(channel)
            }
        }
    }

}
