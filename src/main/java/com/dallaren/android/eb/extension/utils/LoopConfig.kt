package com.dallaren.android.eb.extension.utils

import com.dallaren.android.eb.store.api.LocalStoreDelegator

/**
 * Whether the song player repeats the current song (on) or goes on through the list (off); the
 * child's last choice is kept.
 */
object LoopConfig {
    private const val GROUP = "com.dallaren.android.eb.extension"
    private const val KEY = "song_player_loop"

    fun isLoop(): Boolean = LocalStoreDelegator.getBoolean(GROUP, KEY, false)

    /** The state the player's loop switch shows. */
    fun isLoopEnabled(): Boolean = isLoop()

    fun setIsLoop(loop: Boolean) {
        LocalStoreDelegator.save(GROUP, KEY, loop)
    }
}
