package com.dallaren.android.eb.extension.utils

/**
 * Whether the song player is handed the video model that comes with a song, so it plays without
 * asking for the song's play info first.
 */
object PlayerConfig {
    var isEnabled: Boolean = true
}
