package com.dallaren.android.player

/**
 * 播放器数据通知
 */
interface PlayerEventListener {

    // 播放状态改变通知
    fun onPlaybackStateChanged(mediaPlayer: IMediaPlayer, playbackState: Int)

    // 视频缓冲状态变更通知
    fun onLoadStateChanged(mediaPlayer: IMediaPlayer, loadState: Int)

    // 网络码流切换通知
    fun onStreamChanged(mediaPlayer: IMediaPlayer, type: Int)

    // 播放进度回调
    fun onPlayProgress(mediaPlayer: IMediaPlayer, percent: Float)

    // 视频缓冲进度回调
    fun onBufferingUpdate(mediaPlayer: IMediaPlayer, percent: Int)

    // 视频播放失败回调
    fun onError(mediaPlayer: IMediaPlayer, code: Int, description: String?)

    // 视频宽高变化通知
    fun onVideoSizeChanged(mediaPlayer: IMediaPlayer, width: Int, height: Int)

    // 准备状态解码渲染前回调
    fun onPrepare(mediaPlayer: IMediaPlayer?)

    // 解码渲染时回调
    fun onRenderStart(mediaPlayer: IMediaPlayer)

    // 准备状态变化回调
    fun onPrepared(mediaPlayer: IMediaPlayer?)

    // 播放完成回调
    fun onCompletion(mediaPlayer: IMediaPlayer?)
}
