/*
 * Embeds a mini-game view in GameActivity and drives it: every lifecycle and event call is
 * forwarded to one lazily created GameView, while startGame finds the book's game archive, builds
 * the launch options and starts the game. Load progress comes back through GameLoadCallback, which
 * records timing stats, updates the activity's isGameDownloaded and isGameLoaded flags, and calls
 * onLoadError when loading fails. The callback may then pause or stop the same view when the
 * activity has gone to the background or is not ready.
 */
package com.dallaren.android.eb.game.activity

import android.view.ViewGroup
import com.bytedance.crash.NpthCore
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.game.state2.GameLoadTimer
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.store.api.LocalStoreDelegator
import com.dallaren.android.log.LogDelegator
import com.dallaren.quality.StatFacade
import com.ss.android.ey.eduminigame.GameView
import com.ss.android.ey.eduminigame.download.DownloadListener
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * controller
 */
class GameViewController(
    private val gameActivity: GameActivity,
    private val onLoadError: (json: String) -> Unit
) : GameController {

    /**
     * 初始化小游戏
     */
    private val lazyGameView by lazy {
        // Built on first use by whichever method runs first, so attachView, lifecycle calls and
        // startGame all act on this single instance.
        GameView(gameActivity)
    }

    override fun onPause() {
        getGameView().onPause()
    }

    override fun onStop() {
        getGameView().onStop()
    }

    override fun onResume() {
        getGameView().onResume()
    }

    override fun attachView(group: ViewGroup) {
        group.addView(getGameView())
    }

    override fun onShow() {
        getGameView().onShow()
    }

    override fun onDestroy() {
        getGameView().onDestroy()
    }

    override fun postEvent(
        eventName: String,
        data: JSONObject?,
        onSuccess: (() -> Unit)?,
        onError: (() -> Unit)?
    ) {
        getGameView().postEvent(eventName, data, onSuccess, onError)
    }

    @Throws(JSONException::class)
    override fun startGame(book: Pb_Service.PicBook, module: Pb_Service.CourseModule, isReview: Boolean) {
        // The archive used is the first book resource whose resId equals the module's game resId;
        // if none matches or its zipUrlV2 is empty, the return inside also leaves startGame
        // without starting anything.
        val egameId = module.game.resId
        val zipUrlV2 = book.res?.firstOrNull { it.resId == egameId }?.zipUrlV2.also {
            if (it.isNullOrEmpty()) {
                return
            }
        }
        val view = getGameView()
        val realGameId = MiniGameUtils.getRealGameId()
        val readType = module.moduleType
        val flipParamOffset = module.gameConf?.flipParamOffset
        val flipParamMulti = module.gameConf?.flipParamMulti

        // For a stored value of obj/egame-data/a/b.zip this gives a/b, which bookRes appends as a
        // local path; replace removes each ".zip" in the string, not only a trailing one.
        val resourcePath = MiniGameUtils.removeUriPrefix(zipUrlV2)?.replace(".zip", "")
        val runtimeSessionKey = AccountManagerDelegator.getSessionKey()
        val gameOpt = JSONObject()
        gameOpt.put("sessionId", runtimeSessionKey)
        gameOpt.put("isBoe", AppConfigDelegate.isUseBoe())
        gameOpt.put("deviceId", AppConfigDelegate.getServerDeviceId())
        gameOpt.put("readingType", readType)
        gameOpt.put("bookRes", "ttfile://user/bookres/${resourcePath}")
        // relative object paths are completed with the storage host
        val fullUrl = if (MiniGameUtils.isUrl(zipUrlV2!!)) {
            zipUrlV2
        } else {
            "https://tos.example/obj/$zipUrlV2"
        }
        val remoteRes = fullUrl.replace(".zip", "")
        gameOpt.put("remoteRes", remoteRes)
        // When gameConf is null both flip values are null, and org.json's put with a null value
        // leaves the key out.
        gameOpt.put("flipParamMulti", flipParamMulti)
        gameOpt.put("flipParamOffset", flipParamOffset)
        gameOpt.put("egameId", egameId)
        gameOpt.put("isReview", isReview)
        // keep the session key out of the log
        val loggedGameOpt = JSONObject(gameOpt.toString()).apply { remove("sessionId") }
        LogDelegator.d("MiniGameUtils", "gameOpt=$loggedGameOpt")

        val paramMap = HashMap<String, Any>()
        // Debug is on only when the BOE environment is used and the stored v_console flag is
        // false; for example BOE on with v_console true gives false.
        paramMap["debug"] =
            !LocalStoreDelegator.getBoolean("com.dallaren.android.eb.game", "v_console", false) && AppConfigDelegate.isUseBoe()
        paramMap["isTest"] = AppConfigDelegate.isUseBoe()
        paramMap["launchOption"] = gameOpt
        // The log copy swaps in the sessionless options, while the map passed to the game keeps
        // sessionId.
        LogDelegator.d(
            "EbGameActivity",
            "initParamMap paramMap=${HashMap(paramMap).apply { put("launchOption", loggedGameOpt) }}"
        )

        view.startGame(
            realGameId,
            paramMap,
            GameLoadCallback(gameActivity)
        )
    }

    private fun getGameView(): GameView {
        return lazyGameView
    }

    /**
     * Inner so that it can reach this controller's view and onPause; the activity is held weakly,
     * so a pending load does not keep a finished activity reachable.
     */
    inner class GameLoadCallback(activity: GameActivity) : DownloadListener {
        private val activityRef: WeakReference<GameActivity> = WeakReference(activity)

        override fun onDownloadSuccess(gameId: String) {
            super.onDownloadSuccess(gameId)
            val extra = GameReadingTracker.buildStat().addParam(Pair("load_time", GameLoadTimer.getElapsedTime()))
            StatFacade.sendEnd(
                StatFacade.startTimedEvent(GameReadingTracker.getStat(), "native_js_download", extra)
            )

            val activity = activityRef.get()
            if (activity != null) {
                LogDelegator.d("EbGameActivity", "onDownloadSuccess stop=${activity.isStopped}")
                activity.isGameDownloaded = true
                // If the activity stopped while the download was running, the view is stopped
                // again so the game does not keep running in the background.
                if (activity.isStopped) {
                    getGameView().onStop()
                }
            }
        }

        override fun onGameLoadSuccess(gameId: String) {
            val extra = GameReadingTracker.buildStat().addParam(Pair("load_time", GameLoadTimer.getElapsedTime()))
            StatFacade.sendEnd(
                StatFacade.startTimedEvent(GameReadingTracker.getStat(), "native_js_load", extra)
            )
            val activity = activityRef.get()
            if (activity != null) {
                // Callback threads are not assumed to be the UI thread, so the flags and the pause
                // are applied there.
                activity.runOnUiThread {
                    activity.isGameLoaded = true
                    LogDelegator.d(
                        "EbGameActivity", "onGameLoadSuccess resLoadFlag=${activity.resLoadFlag}"
                    )
                    // Pauses the freshly loaded game while the activity's resLoadFlag is still
                    // false.
                    if (!activity.resLoadFlag) {
                        onPause()
                    }
                }
            }
        }

        override fun onError(gameId: String, code: Int, message: String, error: Throwable) {
            LogDelegator.e("EbGameActivity", "error=${error}, $message")
            val trackerManager = getGGLTrackerManagerDelegator()
            // The tracker event is sent only when a tracker manager is available; the stat error
            // below is sent either way.
            if (trackerManager != null) {
                val params = JSONObject(GameReadingTracker.commonParams)
                params.put("status", code)
                params.put("game_id", GameReadingTracker.gameId)
                params.put("load_time", GameLoadTimer.getElapsedTime())
                params.put("error", message)
                trackerManager.onEvent("dev_game_end_load", params)
            }
            val extra = GameReadingTracker.buildStat().addParam(Pair("load_time", GameLoadTimer.getElapsedTime()))
            // -1007 counts as a download failure, any other code as a load failure
            if (code == -1007) {
                StatFacade.sendError(
                    StatFacade.startTimedEvent(GameReadingTracker.getStat(), "native_js_download"),
                    GameReadingTracker.ErrorInfo(code, message),
                    extra
                )
            } else {
                StatFacade.sendError(
                    StatFacade.startTimedEvent(GameReadingTracker.getStat(), "native_js_load"),
                    GameReadingTracker.ErrorInfo(code, message),
                    extra
                )
            }
            // The error callback fires only while the activity is still alive.
            if (activityRef.get() != null) {
                onLoadError.invoke("fail_gameload")
            }
            val map = HashMap<String, String>().apply {
                put("gameId", gameId)
                put("errorType", code.toString())
                put("message", message.toString())
            }
            // Also reports the throwable with gameId, code and message to the crash reporter.
            NpthCore.ensureNotReachHere(error, "游戏异常", map)

        }


    }
}
