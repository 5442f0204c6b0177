/*
 * Keeps two separate playback queues in one synchronized singleton, and usePrimaryQueue picks
 * which one every call reads or writes. Each queue has a song list, a current index into that
 * list, and an optional order list that setQueue describes as the random-play order.
 * moveQueueIndex steps through the list itself, while moveOrderIndex finds the current song in the
 * order list, steps there, and maps the chosen song back to a list position by resourceKey.
 * setQueue has to fill the active queue before stepping or reading the current song is useful, and
 * switching queues keeps the other queue's state as it was.
 */
package com.dallaren.android.song.songlist

import android.text.TextUtils
import java.util.ArrayList

object PlaylistNavigator {

    /**
     * Play order for the primary queue, matched to queue entries by resourceKey; null or empty
     * makes moveOrderIndex return without change.
     */
    private var primaryOrder: List<SongBean>? = null
    private var secondaryOrder: List<SongBean>? = null
    /**
     * Position of the current song in primaryQueue, not in primaryOrder; currentSong treats a
     * negative or too-large value as no song.
     */
    @JvmField
    var primaryIndex: Int = 0
    @JvmField
    var secondaryIndex: Int = 0
    /**
     * Volatile so that a switch made on one thread is seen by others before they take the lock.
     */
    @JvmField
    @Volatile
    var usePrimaryQueue = true

    private var primaryQueue: List<SongBean> = ArrayList()
    private var secondaryQueue: List<SongBean> = ArrayList()

    @Synchronized
    fun moveQueueIndex(next: Boolean) {
        if (usePrimaryQueue) {
            // Wraps at both ends: with 4 songs, next from 3 gives 0, and previous from 0 gives (0
            // - 1 + 4) % 4 = 3.
            primaryIndex = if (next) {
                (primaryIndex + 1) % primaryQueue.size
            } else {
                (primaryIndex - 1 + primaryQueue.size) % primaryQueue.size
            }
        } else {
            secondaryIndex = if (next) {
                (secondaryIndex + 1) % secondaryQueue.size
            } else {
                (secondaryIndex - 1 + secondaryQueue.size) % secondaryQueue.size
            }
        }
    }

    @Synchronized
    fun moveOrderIndex(next: Boolean) {
        if (usePrimaryQueue) {
            // Needs both a non-empty order list and a valid current song to locate the starting
            // point.
            if (primaryOrder.isNullOrEmpty()) return
            val song = currentSong() ?: return
            val index = indexInList(song, primaryOrder!!)
            // With 5 songs in the order and the current one at order position 0, previous gives (0
            // - 1 + 5) % 5 = 4.
            val newOrder = if (next) {
                (index + 1) % primaryOrder!!.size
            } else {
                (index - 1 + primaryOrder!!.size) % primaryOrder!!.size
            }
            val songBean = primaryOrder!![newOrder]
            // Converts the order entry back to a queue position; if that song is not in the queue
            // this sets -1, so currentSong then returns null.
            primaryIndex = indexInQueue(songBean)
        } else {
            if (secondaryOrder.isNullOrEmpty()) return
            val song = currentSong() ?: return
            val index = indexInList(song, secondaryOrder!!)
            val newOrder = if (next) {
                (index + 1) % secondaryOrder!!.size
            } else {
                (index - 1 + secondaryOrder!!.size) % secondaryOrder!!.size
            }
            val songBean = secondaryOrder!![newOrder]
            secondaryIndex = indexInQueue(songBean)
        }
    }

    /**
     * Puts a song list into the active queue, with its random-play order when there is one, and
     * makes the song at index the current one.
     */
    @Synchronized
    fun setQueue(songs: List<SongBean>, index: Int, order: List<SongBean>? = null) {
        // Only the active queue's list, order and index are replaced; the index is stored
        // unchecked.
        if (usePrimaryQueue) {
            primaryQueue = songs
            primaryOrder = order
            primaryIndex = index
        } else {
            secondaryQueue = songs
            secondaryOrder = order
            secondaryIndex = index
        }
    }

    @Synchronized
    fun isCurrentQueueEmpty(): Boolean {
        return if (usePrimaryQueue) {
            primaryQueue.isEmpty()
        } else {
            secondaryQueue.isEmpty()
        }
    }

    @Synchronized
    fun currentQueueSize(): Int {
        return if (usePrimaryQueue) {
            primaryQueue.size
        } else {
            secondaryQueue.size
        }
    }

    @Synchronized
    fun currentIndex(): Int = if (usePrimaryQueue) {
        primaryIndex
    } else {
        secondaryIndex
    }

    @Synchronized
    fun currentSong(): SongBean? {
        return if (usePrimaryQueue) {
            if (primaryIndex >= primaryQueue.size || primaryIndex < 0) return null
            primaryQueue[primaryIndex]
        } else {
            if (secondaryIndex >= secondaryQueue.size || secondaryIndex < 0) return null
            secondaryQueue[secondaryIndex]
        }
    }

    @Synchronized
    fun updateCurrentSong(song: SongBean) {
        // Merges into the current song object in place and does nothing when there is none.
        // Strings are copied only when non-empty and ids and play count only when positive, while
        // durations, theme and flags always overwrite. So an incoming empty name keeps the old
        // name, but an incoming duration of 0 replaces it.
        currentSong()?.run {
            song.mediaId.takeIf { !TextUtils.isEmpty(it) }?.let { mediaId = song.mediaId }
            duration = song.duration
            song.name.takeIf { !TextUtils.isEmpty(it) }?.let { name = song.name }
            song.coverImageUrl.takeIf { !TextUtils.isEmpty(it) }
                ?.let { coverImageUrl = song.coverImageUrl }
            song.lrcUrl.takeIf { !TextUtils.isEmpty(it) }?.let { lrcUrl = song.lrcUrl }
            theme = song.theme
            songCollected = song.songCollected
            hasMV = song.hasMV
            song.mvMediaId.takeIf { !TextUtils.isEmpty(it) }?.let { mvMediaId = song.mvMediaId }
            mvDuration = song.mvDuration
            song.mvCoverImageUrl.takeIf { !TextUtils.isEmpty(it) }
                ?.let { mvCoverImageUrl = song.mvCoverImageUrl }
            mvCollected = song.mvCollected
            song.lessonId.takeIf { it > 0 }?.let { lessonId = song.lessonId }
            song.chapterId.takeIf { it > 0 }?.let { chapterId = song.chapterId }
            song.playCount.takeIf { it > 0 }?.let { playCount = song.playCount }
            song.accompanyMediaId.takeIf { !TextUtils.isEmpty(it) }
                ?.let { accompanyMediaId = song.accompanyMediaId }
            isLocked = song.isLocked
            canTry = song.canTry
        }
    }

    @Synchronized
    fun indexInQueue(songBean: SongBean): Int {
        return if (usePrimaryQueue) {
            // Returns the first position whose resourceKey equals the given song's, or -1 when
            // none matches.
            primaryQueue.indices.firstOrNull {
                primaryQueue[it].resourceKey == songBean.resourceKey
            } ?: -1
        } else {
            secondaryQueue.indices.firstOrNull {
                secondaryQueue[it].resourceKey == songBean.resourceKey
            } ?: -1
        }
    }

    @Synchronized
    private fun indexInList(songBean: SongBean, list: List<SongBean>): Int {
        // Finds the first element with a matching key and returns its position; with no match
        // indexOf gets null and returns -1.
        return list.indexOf(list.firstOrNull { it.resourceKey == songBean.resourceKey })
    }

}
