/*
 * Player switches, each defaulting to true: data loader, audio focus, auto-play on focus gain,
 * pause on unplug.
 */
package com.dallaren.android.player

class ExPlayerOption(
    // 是否开启数据控制器
    val enableDataLoader: Boolean = true,

    // 是否需要音频焦点
    val needAudioFocus: Boolean = true,

    // 获取音频焦点后是否自动播放
    val focusGainAutoPlay: Boolean = true,

    // 耳机插拔事件时是否暂停
    val noisyShouldPause: Boolean = true,


) {
}
