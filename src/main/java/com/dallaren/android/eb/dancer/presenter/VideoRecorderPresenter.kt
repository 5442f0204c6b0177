package com.dallaren.android.eb.dancer.presenter

import android.app.Activity
import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.standard.ui.ExToastUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.dance.api.EfDanceApiDelegate
import com.dallaren.android.eb.dancer.view.PlayerView
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.share.api.IShareApi
import com.dallaren.android.eb.share.api.ShareData
import com.dallaren.android.eb.share.api.SharePanelListener
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.player.DefaultPlayerEventListener
import com.dallaren.android.player.ExMediaPlayerManager
import com.dallaren.android.player.IMediaPlayer
import com.dallaren.android.threadpool.PrekScheduler
import com.ss.android.socialbase.downloader.downloader.Downloader
import io.reactivex.functions.Consumer

/**
 * The dance player's presenter: its video player and the view's play state, the work's download
 * ([DownloadVideoTask]), its share and its delete answers.
 */
class VideoRecorderPresenter(val view: PlayerView) {
    var player: ExMediaPlayerManager? = null

    /** Paused by the screen leaving the foreground, to resume when it comes back. */
    var autoPaused = false

    /** Set when the user stops the running download. */
    @Volatile
    var canceled = false

    /** The downloader's id of the running download, 0 when none. */
    @Volatile
    var downloadId = 0

    val playerListener = object : DefaultPlayerEventListener() {
        override fun onPrepared(mediaPlayer: IMediaPlayer?) {
            super.onPrepared(mediaPlayer)
            view.setCurrentTimeText(mediaPlayer?.getDuration() ?: 0)
        }

        override fun onPlaybackStateChanged(mediaPlayer: IMediaPlayer, playbackState: Int) {
            super.onPlaybackStateChanged(mediaPlayer, playbackState)
            view.onPlayStatusChanged(playbackState == IMediaPlayer.PLAYBACK_STATE_PLAYING)
        }

        override fun onPlayProgress(mediaPlayer: IMediaPlayer, percent: Float) {
            super.onPlayProgress(mediaPlayer, percent)
            val total = mediaPlayer.getDuration()
            if (total > 0) {
                view.onPlayProgress(mediaPlayer.getPlayProgress(), total)
            }
        }
    }

    fun isPlaying(): Boolean = player?.getPlayState() == IMediaPlayer.PLAYBACK_STATE_PLAYING

    fun togglePlay() {
        if (isPlaying()) {
            player?.pause()
        } else {
            player?.resume()
        }
    }

    fun cancelDownload() {
        canceled = true
        val id = downloadId
        if (id != 0) {
            Downloader.getInstance(AppConfigDelegate.context).cancel(id)
        }
    }

    /**
     * Shares the work by its share info from the server: to a WeChat friend for channel "", to
     * the moments for "wxTimeline".
     */
    fun share(activity: Activity, channel: String, worksId: String?, panelListener: SharePanelListener? = null) {
        val request = Pb_Service.GetUserWorkShareInfoRequest()
        request.id = worksId
        Pb_Service.getUserWorkShareInfoRxJava(request)
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .subscribe({ response ->
                val info = response.data
                if (response.errNo != 0 || info == null) {
                    ExToastUtil.showToast(activity, R.string.dance_share_failed)
                    return@subscribe
                }
                IShareApi::class.impl().share(ShareData(
                    activity = activity,
                    sharePlatform = channel,
                    title = info.shareTitle ?: "",
                    desc = info.shareDesc ?: "",
                    imageUrl = info.sharePosterUrl ?: "",
                    h5Url = info.shareUrl ?: "",
                ), null, panelListener)
            }, { error ->
                LogDelegator.e("VideoRecorderPresenter", "share info: ${error.message}")
                ExToastUtil.showToast(activity, R.string.dance_share_failed)
            })
    }

    /** The server's answer to a delete: the work is deleted (say so and go back to the works), or refused. */
    class DeleteSuccessConsumer(private val activity: Activity) : Consumer<Pb_Service.PostUserWorkDeleteResponse> {
        override fun accept(response: Pb_Service.PostUserWorkDeleteResponse) {
            if (response.errNo != 0) {
                DeleteErrorConsumer.accept(Exception(response.errMsg))
                return
            }
            ExToastUtil.showToast(activity, R.string.dance_deleted)
            EfDanceApiDelegate.enterDanceWorkActivity(activity)
            activity.finish()
        }
    }

    object DeleteErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            LogDelegator.e("VideoRecorderPresenter", "delete: ${error.message}")
            ExToastUtil.showToast(R.string.dance_delete_failed)
        }
    }
}
