/*
 * Plays short sounds from raw resources or file paths with MediaPlayer, in two modes. The shared
 * `player` slot holds one clip at a time: play and both playWithCallBack overloads release
 * whatever it holds before starting a new one, and pause, resume and stop act only on it.
 * playWithNewPlayer instead creates an independent player per call, returns it, and records it in
 * newPlayerList when canStop is true, so that pauseAll, resumeAll and stopAll reach it too.
 * Completion listeners release finished players and drop them from the slot or the list. Playback
 * errors are printed, not rethrown.
 */
package com.dallaren.android.ui.sound

import android.media.MediaPlayer
import com.dallaren.android.appcontext.AppConfigDelegate
import java.util.concurrent.CopyOnWriteArrayList

object AudioPoolManager {

    /**
     * The shared player slot; it is replaced by each play or playWithCallBack call and set to null
     * on stop or completion.
     */
    var player: MediaPlayer? = null

    /**
     * The resource is opened before the try, so a missing resource throws to the caller instead of
     * being printed.
     */
    fun play(rawRes: Int,asyncPrepare: Boolean = false) {
        val assetFileDescriptor =
            AppConfigDelegate.context.resources.openRawResourceFd(rawRes)
        val fileDescriptor = assetFileDescriptor.fileDescriptor
        try {
            // Releasing the previous player first stops it and frees it, so starting a new clip
            // cuts off the current one.
            player?.release()
            player = MediaPlayer()
            player?.apply {
                setDataSource(
                    fileDescriptor,
                    assetFileDescriptor.startOffset,
                    assetFileDescriptor.length
                )
                setLooping(false)
                // With asyncPrepare, prepareAsync returns at once and the prepared listener starts
                // playback; otherwise prepare blocks until the clip is ready.
                if (asyncPrepare) {
                    prepareAsync()
                    setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                        override fun onPrepared(mp: MediaPlayer?) {
                            start()
                        }
                    })
                } else {
                    prepare()
                    start()
                }
                setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(mp: MediaPlayer?) {
                        release()
                        // The slot is cleared only if it still holds this finished player, so a
                        // newer player from a later play call is not lost.
                        if (player === mp) player = null
                    }
                })
            }
            // setDataSource has already taken the descriptor, so closing it here does not stop
            // playback.
            assetFileDescriptor.close()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Copy-on-write iteration works on a snapshot, so completion callbacks can remove players
     * while pauseAll, resumeAll or stopAll loop over the list.
     */
    val newPlayerList = CopyOnWriteArrayList<MediaPlayer>()
    /**
     * Each call gets its own player, and several can sound at once. The player is returned so the
     * caller can pass it to stopMediaPlayer. With canStop false it stays out of the list and the
     * *All methods ignore it. Returns null when setup throws.
     */
    fun playWithNewPlayer(
        rawRes: Int,
        asyncPrepare: Boolean = false,
        isLooping: Boolean = false,
        canStop: Boolean = true,
        onComplete: () -> Unit = {}
    ): MediaPlayer? {
        val assetFileDescriptor =
            AppConfigDelegate.context.resources.openRawResourceFd(rawRes)
        val fileDescriptor = assetFileDescriptor.fileDescriptor
        try {
            val mediaPlayer = MediaPlayer().apply {
                if (canStop) {
                    newPlayerList.add(this)
                }
                setDataSource(
                    fileDescriptor,
                    assetFileDescriptor.startOffset,
                    assetFileDescriptor.length
                )
                setLooping(isLooping)
                if (asyncPrepare) {
                    prepareAsync()
                    setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                        override fun onPrepared(mp: MediaPlayer?) {
                            start()
                        }
                    })
                } else {
                    prepare()
                    start()
                }
                setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(mp: MediaPlayer?) {
                        onComplete.invoke()
                        release()
                        // Inside the listener object, `this` is the listener, so `this@apply`
                        // names the player to remove.
                        newPlayerList.remove(this@apply)
                    }
                })
            }
            assetFileDescriptor.close()
            return mediaPlayer
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Only the shared slot is paused; players from playWithNewPlayer keep playing.
     */
    fun pause() {
        try {
            player?.pause()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A single try wraps the loop, so if one player throws, the remaining players are not paused.
     */
    fun pauseAll() {
        try {
            player?.pause()
            for (mediaPlayer in newPlayerList) {
                mediaPlayer.pause()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Calling start on a paused player continues from where it stopped; with an empty slot this
     * does nothing.
     */
    fun resume() {
        try {
            player?.start()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun resumeAll() {
        try {
            player?.start()
            for (mediaPlayer in newPlayerList) {
                mediaPlayer.start()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Once the slot is null, later pause and resume calls do nothing through the safe call.
     */
    fun stop() {
        try {
            player?.apply {
                stop()
                release()
            }
            player = null
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Meant for players returned by playWithNewPlayer. Removing a player that was never listed
     * (canStop false) just returns false.
     */
    fun stopMediaPlayer(mediaPlayer: MediaPlayer) {
        try {
            mediaPlayer.stop()
            mediaPlayer.release()
            newPlayerList.remove(mediaPlayer)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Stops and releases the shared player and every listed player, then empties the list; players
     * created with canStop false keep playing.
     */
    fun stopAll() {
        try {
            player?.apply {
                stop()
                release()
            }
            player = null
            for (mediaPlayer in newPlayerList) {
                // Each stop has its own try, so a player whose stop throws is still released and
                // the loop continues.
                try { mediaPlayer.stop() } catch (e: Throwable) { e.printStackTrace() }
                mediaPlayer.release()
            }
            newPlayerList.clear()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Like play, but onComplete runs before the player is released, and completion always empties
     * the shared slot.
     */
    fun playWithCallBack(
        rawRes: Int,
        asyncPrepare: Boolean = false,
        onComplete: () -> Unit
    ) {
        val assetFileDescriptor =
            AppConfigDelegate.context.resources.openRawResourceFd(rawRes)
        val fileDescriptor = assetFileDescriptor.fileDescriptor
        try {
            player?.release()
            player = MediaPlayer()
            player?.apply {
                setDataSource(
                    fileDescriptor,
                    assetFileDescriptor.startOffset,
                    assetFileDescriptor.length
                )
                setLooping(false)
                if (asyncPrepare) {
                    prepareAsync()
                    setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                        override fun onPrepared(mp: MediaPlayer?) {
                            start()
                        }
                    })
                } else {
                    prepare()
                    start()
                }
                setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(mp: MediaPlayer?) {
                        onComplete.invoke()
                        release()
                        player = null
                    }
                })
            }
            assetFileDescriptor.close()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * With a file path there is no descriptor to open or close, and a bad path fails inside
     * setDataSource, which the try catches and prints.
     */
    fun playWithCallBack(
        mediaFilePath: String,
        asyncPrepare: Boolean = false,
        onComplete: () -> Unit
    ) {
        try {
            player?.release()
            player = MediaPlayer()
            player?.apply {
                setDataSource(mediaFilePath)
                setLooping(false)
                if (asyncPrepare) {
                    prepareAsync()
                    setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                        override fun onPrepared(mp: MediaPlayer?) {
                            start()
                        }
                    })
                } else {
                    prepare()
                    start()
                }
                setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(mp: MediaPlayer?) {
                        onComplete.invoke()
                        release()
                        player = null
                    }
                })
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as the resource overload, but opening the path happens inside the try, so any
     * failure prints and returns null.
     */
    fun playWithNewPlayer(
        mediaFilePath: String,
        asyncPrepare: Boolean = false,
        isLooping: Boolean = false,
        canStop: Boolean = true,
        onComplete: () -> Unit = {}
    ): MediaPlayer? {
        try {
            val mediaPlayer = MediaPlayer().apply {
                if (canStop) {
                    newPlayerList.add(this)
                }
                setDataSource(mediaFilePath)
                setLooping(isLooping)
                if (asyncPrepare) {
                    prepareAsync()
                    setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                        override fun onPrepared(mp: MediaPlayer?) {
                            start()
                        }
                    })
                } else {
                    prepare()
                    start()
                }
                setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(mp: MediaPlayer?) {
                        onComplete.invoke()
                        release()
                        newPlayerList.remove(this@apply)
                    }
                })
            }
            return mediaPlayer
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }

}
