package com.dallaren.android.song

import android.graphics.Bitmap
import com.dallaren.android.song.songlist.SongBean

/**
 * song 模块所需歌曲数据的抽象接口
 */
interface SongDataSource {
    /**
     * 解析歌曲数据
     */
    fun resolveSong(song: SongBean?): SongBean?

    /**
     * 加载缩小的coverImage缩略图
     */
    fun loadCoverBitmap(url: String): Bitmap?

    /**
     * ready for play ~ ex_song 的播放状态
     */
    fun isReady():Boolean
}
