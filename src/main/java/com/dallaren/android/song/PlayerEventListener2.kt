/*
 * Receives player state changes as an integer code together with the player.
 */
package com.dallaren.android.song

import com.dallaren.android.player.IMediaPlayer

interface PlayerEventListener2 {
    /**
     * 状态发生变化回调
     */
    fun onStateChanged(player: IMediaPlayer?, state: Int)
}
