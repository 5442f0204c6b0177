/*
 * Player contract. Callers set a source with setMediaSource or setLocalUrl, drive it with play,
 * pause, stop and seekTo, and free it with release. State can be read through getters such as
 * getPlayState, getLoadState and getPlayProgress, or received as pushes to PlayerEventListener
 * instances registered with addListener. The companion constants name the playback and load codes
 * and the values for setImageLayoutOption.
 */
package com.dallaren.android.player

import android.view.Surface
import com.ss.ttvideoengine.model.VideoModel

/**
 * 播放操作接口
 */
interface IMediaPlayer {
    // 播放相关属性
    fun setMediaSource(mediaId: String?, mediaUrl: String?, cachePath: String?, videoModel: VideoModel?)

    fun getMediaId(): String?
    fun getMediaUrl(): String?
    fun getCurrentPlayPath(): String?

    // 本地视频链接设置接口
    fun setLocalUrl(localUrl: String?)
    fun getLocalUrl(): String?

    // 动态配置清晰度
    fun configResolution(resolution: ExResolution)

    // 播放相关动作
    fun play()
    fun pause()
    fun stop()

    fun seekTo(millis: Int, completeListener: ((Boolean) -> Unit)?)

    fun release(async: Boolean)

    /**
     * 修改底层播放库缓存目录
     */
    fun setDefaultFileCacheDir(dir: String?)

    // 播放状态
    fun setLooping(looping: Boolean)
    fun isPlayWhenReady(): Boolean

    fun getLoadState(): Int
    fun getPlayState(): Int
    fun getLoadedProgress(): Int
    fun getPlayProgress(): Int
    fun getDuration(): Int

    fun setSurface(surface: Surface?)
    fun setTag(tag: String?)

    // 播放数据相关
    fun setStartPlayTime(msec: Int)
    fun getVideoWidth(): Int
    fun getVideoHeight(): Int

    // 设置适屏策略
    fun setImageLayoutOption(option: Int)

    // 音频数据相关
    fun setMute(isMute: Boolean)
    fun getVolume(): Float
    fun getMaxVolume(): Float
    fun setVolume(volumeRatio: Float)
    fun isMute(): Boolean

    // 是否使用 BOE 环境
    fun setBoe(isBoe: Boolean)

    // 播放器数据回调
    fun addListener(playerEventListener: PlayerEventListener?)
    fun removeListener(playerEventListener: PlayerEventListener?)

    companion object {
        // 播放状态：stop
        const val PLAYBACK_STATE_STOPPED = 0
        // 播放状态：playing
        const val PLAYBACK_STATE_PLAYING = 1
        // 播放状态：pause
        const val PLAYBACK_STATE_PAUSED = 2
        // 播放状态：error
        const val PLAYBACK_STATE_ERROR = 3

        // 缓冲状态：网络缓冲正常
        const val LOAD_STATE_PLAYABLE = 1
        // 缓冲状态：网络缓冲停滞
        const val LOAD_STATE_STALLED = 2
        // 缓冲状态：网络缓冲未知
        const val LOAD_STATE_UNKNOWN = 0
        // 缓冲状态：resource error
        const val LOAD_STATE_ERROR = 3

        /* start provide layout options
         * @see #setImageLayoutOption(int)
         */
        // 播放视频留边模式
        const val IMAGE_LAYOUT_ASPECT_FIT = 0
        // 播放视频全屏拉伸，不留边，有压缩或者拉伸
        const val IMAGE_LAYOUT_TO_FILL = 1
        // 播放视频等比裁剪填充整个屏幕
        const val IMAGE_LAYOUT_ASPECT_FILL = 2
        /* end provide layout options
         * @see #setImageLayoutOption(int)
         */
    }
}
