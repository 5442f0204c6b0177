/*
 * Receives the download callbacks of a game preload and writes each event to the debug log under
 * the preloadGame tag. Each entry includes the game id and, where given, the progress value or the
 * error details. The class keeps no state and does not keep the Cancelable passed to
 * onDownloadStart.
 */
package com.dallaren.android.eb.game

import com.dallaren.android.log.LogDelegator
import com.tt.xs.gameview.GameRuntime

class PreloadDownloadListener : GameRuntime.DownloadCallback {
    override fun onDownloadCancel(gameId: String) {
        LogDelegator.d(
            "preloadGame",
            "onDownloadCancel gameId=$gameId"
        )
    }

    override fun onDownloadStart(gameId: String, cancelable: GameRuntime.Cancelable) {
        LogDelegator.d(
            "preloadGame",
            "onDownloadStart gameId=$gameId"
        )
    }

    override fun onDownloadError(gameId: String, message: String, error: Throwable) {
        LogDelegator.d(
            "preloadGame",
            "onDownloadError gameId=$gameId，" +
                    " message=$message, $error"
        )
    }

    override fun onDownloadSuccess(gameId: String) {
        LogDelegator.d(
            "preloadGame",
            "onDownloadSuccess gameId=$gameId"
        )
    }

    override fun onDownloadProgress(gameId: String, progress: Int) {
        LogDelegator.d(
            "preloadGame",
            "onDownloadingProgress gameId=$gameId, $progress"
        )
    }
}
