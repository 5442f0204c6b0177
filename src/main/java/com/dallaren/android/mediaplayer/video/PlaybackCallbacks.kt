/*
 * Callbacks through which a player reports its lifecycle events; onError's description defaults to
 * null.
 */
package com.dallaren.android.mediaplayer.video

interface PlaybackCallbacks {
    fun onPrepared()

    fun onBufferingUpdate(percent: Int)

    fun onSeekComplete(position: Int)

    fun onStateChanged(state: Int)

    fun onCompletion()

    fun onError(code: Int, description: String?=null)

}
