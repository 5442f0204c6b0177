/*
 * A serializable song record whose fields are mostly mutable, so that
 * PlaylistNavigator.updateCurrentSong can refresh a queued song in place. Its resourceKey is what
 * queue lookups compare.
 */
package com.dallaren.android.song.songlist

import android.text.TextUtils
import java.io.Serializable

open class SongBean(
    val resourceId: Long = 0L, var resourceKey: String? = "", @Volatile var mediaId: String? = "",
    var duration: Long = 0L, var name: String? = "", var coverImageUrl: String? = "",
    var lrcUrl: String? = "", var theme: String? = "", var songCollected: Boolean = false,
    var hasMV: Boolean = false, @Volatile var mvMediaId: String? = "",
    var mvDuration: Long = 0L, var mvCoverImageUrl: String? = "", var mvCollected: Boolean = false,
    var lessonId: Long = 0L, var chapterId: Long = 0L, var playCount: Long = 0L,
    @Volatile var accompanyMediaId: String? = "", var isLocked: Boolean = false, var canTry: Boolean = false
) : Serializable {
    /**
     * Derives the key from the id when only the id is given: resourceId 42 with an empty key gives
     * "42". An id of zero or less leaves the key as passed.
     */
    init {
        if (resourceId > 0 && TextUtils.isEmpty(resourceKey)) {
            resourceKey = resourceId.toString()
        }
    }

    /**
     * Locked songs are still playable when a trial is allowed; locked with no trial gives false.
     */
    fun canListen(): Boolean {
        return !isLocked || canTry
    }

    companion object {
        private const val serialVersionUID = -1632006517169632521L
    }
}
