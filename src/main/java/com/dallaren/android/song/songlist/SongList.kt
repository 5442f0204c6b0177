/*
 * Pairs an album id with its songs as a serializable value.
 */
package com.dallaren.android.song.songlist

import java.io.Serializable

/**
 * 专辑中的歌曲列表
 */
data class SongList(
    val beanList: List<SongBean>,
    val albumId: Long,
) : Serializable{

    companion object {
        private const val serialVersionUID = -6865120820161663921L
    }
}
