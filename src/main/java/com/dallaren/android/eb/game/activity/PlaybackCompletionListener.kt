package com.dallaren.android.eb.game.activity

import android.media.MediaPlayer
import android.view.View
import com.bytedance.crash.d_2
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.widget.BookLoadingView
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import java.util.HashMap

internal class PlaybackCompletionListener(private val activity: GameActivity) : MediaPlayer.OnCompletionListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The loading music has ended, so music is marked done. If the game, study id or resources are
     * still pending, progress is shown and a check is armed for 10 seconds later.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        if (PatchProxy.proxy(arrayOf<Any>(mediaPlayer),
                this,
                changeQuickRedirect,
                false,
                2836).isSupported
        ) return
        activity.loadingMusicSuccess = true
        if (!activity.gameLoadSuccess || !activity.studyIdLoaded || !activity.resLoadFlag) {
            val loadingView = activity.findViewById<BookLoadingView>(R.id.book_loading_view)
            loadingView.setProgressVisibility(View.VISIBLE)
            // Reports a timeout if loading has still not finished after the delay.
            activity.mHandler.postDelayed({
                // The check is skipped once the activity is finishing.
                if (activity.isFinishing) {
                    return@postDelayed
                }
                if (!activity.gameLoadSuccess || !activity.studyIdLoaded || !activity.resLoadFlag) {
                    LogDelegator.d("EbGameActivity", "fail_timeout isFinishing=" + activity.isFinishing + ", gameLoadSuccess=" + activity.gameLoadSuccess + ", " +
                            "studyIdLoaded=" + activity.studyIdLoaded + ", resLoadFlag=" + activity.resLoadFlag)
                    activity.recordExit("fail_timeout")
                    // The crash report is sent only when resources did load. A timeout with
                    // resources still missing is only logged and recorded as an exit.
                    if (activity.resLoadFlag) {
                        val data = HashMap<String, String>()
                        data["gameId"] = activity.getGameId()
                        data["gameLoadSuccess"] = activity.gameLoadSuccess.toString()
                        data["studyIdLoaded"] = activity.studyIdLoaded.toString()
                        data["resLoadFlag"] = activity.resLoadFlag.toString()
                        data["reportOnlyDownloadFlag"] = activity.reportOnlyDownloadFlag.toString()
                        data["reportOnlyLoadFlag"] = activity.reportOnlyLoadFlag.toString()
                        data["stop"] = activity.stopFlag.toString()
                        d_2.ensureNotReachHere("游戏加载超时", data)
                    }
                }
            }, 10000)
        }
        // This runs in both cases, right after the check is armed. The delayed check still fires
        // later if anything is pending.
        activity.finishLoading()
    }
}
