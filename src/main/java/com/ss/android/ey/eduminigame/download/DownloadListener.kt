/*
 * Listener for game download and load outcomes. Every method defaults to doing nothing, so
 * implementers override only what they need.
 */
package com.ss.android.ey.eduminigame.download

interface DownloadListener {

    fun onDownloadSuccess(gameId: String) {}

    fun onDownloadFailure(gameId: String) {}

    fun onGameLoadSuccess(gameId: String) {}

    fun onError(gameId: String, errorCode: Int, desc: String, e: Throwable) {}
}
