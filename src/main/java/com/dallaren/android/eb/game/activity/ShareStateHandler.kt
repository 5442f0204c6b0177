package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.extension.showToast
import com.dallaren.android.eb.R
import com.dallaren.android.eb.game.state.ModuleState
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.eb.share.api.IShareApi
import com.dallaren.android.eb.share.api.ShareData
import com.dallaren.android.eb.share.api.ShareListener
import com.dallaren.android.eb.share.api.ShareReturn
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.network.NetworkStateChecker
import org.json.JSONObject

/**
 * 分享按钮状态处理
 */
internal class ShareStateHandler(
    private val gameActivity: GameActivity,
    private val isFromGame: Boolean,
    private val platform: String,
) : (ModuleState) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(state: ModuleState) {
        // If the redirect reports this call as handled, nothing below runs, not even the tracking
        // event.
        if (PatchProxy.proxy(arrayOf<Any>(state), this, changeQuickRedirect, false, 2899).isSupported) {
            return
        }
        // 埋点
        val pageName = if (isFromGame) "work_play" else "settlement"
        // A missing summary or score is tracked as star 1.
        val workStar = state.followModuleSummary?.score ?: 1
        // Any platform other than "wx" is tracked as share_friends.
        val buttonName = if (platform == "wx") "share_wechat" else "share_friends"
        // The click is tracked before the load status is checked, so it is logged even when the
        // share then fails.
        getGGLTrackerManagerDelegator()?.onEvent("popup_click", JSONObject(GameReadingTracker.commonParams).apply {
            put("page_name", pageName)
            put("popup_name", "share")
            put("button_name", buttonName)
            put("work_star", workStar)
        })
        // Status 2 shares and status 3 handles the error. Any other status shows a toast and
        // resumes the game.
        when (state.shareInfoLoadStatus) {
            2 -> {
                val shareInfo = state.shareInfo
                if (shareInfo == null) {
                    LogDelegator.d("EbGameActivity", "share info is null")
                    // A null share info counts as a failed share. The game scene is not resumed on
                    // this path.
                    gameActivity.handlerScene.onShareFailed(gameActivity.gameModule.id)
                    return
                }
                val shareApi = IShareApi::class.impl()
                shareApi?.share(ShareData(
                    activity = gameActivity,
                    shareType = platform,
                    shareTitle = shareInfo.shareTitle,
                    shareDesc = shareInfo.shareDesc,
                    sharePicUrl = shareInfo.sharePosterUrlV2,
                    shareUrl = shareInfo.shareUrl,
                ), object : ShareListener {
                    // Any result, including null, resumes the game when the share started from the
                    // game.
                    override fun onShareResult(result: ShareReturn?) {
                        if (isFromGame) {
                            gameActivity.gameScene.onResume()
                            gameActivity.gameScene.onShow()
                        }
                    }
                })
            }
            3 -> {
                val errCode = state.shareErrorCode
                // This code only changes the toast. It still falls through to the failure report
                // below.
                if (errCode == 140011003) {
                    gameActivity.showToast(gameActivity.getString(R.string.fl))
                } else {
                    if (!NetworkStateChecker.isConnected()) {
                        //没网toast
                        gameActivity.showToast(gameActivity.getString(R.string.f))
                        // When offline, the activity returns to reading after 1000 ms. The failure
                        // is not reported and the game is not resumed.
                        gameActivity.postDelayAction(1000) {
                            gameActivity.quitToReading()
                        }
                        return
                    } else {
                        gameActivity.showToast(gameActivity.getString(R.string.f))
                    }
                }
                gameActivity.handlerScene.onShareFailed(gameActivity.gameModule.id)

                if (isFromGame) {
                    gameActivity.gameScene.onResume()
                    gameActivity.gameScene.onShow()
                }
            }
            else -> {
                gameActivity.showToast(gameActivity.getString(R.string.fl))
                if (isFromGame) {
                    gameActivity.gameScene.onResume()
                    gameActivity.gameScene.onShow()
                }
            }
        }
    }
}
