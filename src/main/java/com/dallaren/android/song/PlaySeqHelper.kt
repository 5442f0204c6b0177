/*
 * Holds the shared play modes switchSong reads: playModeNormal when the primary queue is in use,
 * playModeAlt otherwise, both starting as ORDER_SEQ_PLAY.
 */
package com.dallaren.android.song

object PlaySeqHelper {
    /**
     * 播放模式(循环播放、随机播放、单曲播放)枚举
     */
    enum class SongPlayModel {
        ORDER_SEQ_PLAY,  // 顺序播放
        ONLY_ONE_PLAY, // 单曲循环
        RANDOM_SEQ_PLAY // 随机播放
    }

    // 当前队列可用时的播放模式
    internal var playModeNormal: SongPlayModel = SongPlayModel.ORDER_SEQ_PLAY

    // 当前队列不可用时的播放模式
    internal var playModeAlt: SongPlayModel = SongPlayModel.ORDER_SEQ_PLAY
}
