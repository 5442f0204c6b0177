/*
 * Abstract PlayerEventListener2 base whose onStateChanged does nothing, so subclasses override
 * only what they need.
 */
package com.dallaren.android.song

import com.dallaren.android.player.IMediaPlayer

abstract class BasePlayerListener: PlayerEventListener2 {
    override fun onStateChanged(player: IMediaPlayer?, state: Int) {}
}
