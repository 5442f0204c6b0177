/*
 * Hosts a full-size SurfaceView and hands the game's start, lifecycle and messaging to a
 * SimpleMiniGameController built from the same context and jssdk list. surfaceChanged records the
 * surface size, which the id-based start overloads later pass to the controller. The
 * hadStartedGame flag turns repeated start calls into no-ops or resumes. The host Activity is
 * expected to forward its lifecycle calls, and onPause also stops and destroys the controller once
 * the Activity is finishing. postEvent wraps an event name and optional data into JSON and sends
 * it through the game's message channel, using ids from a per-view counter.
 */
package com.ss.android.ey.eduminigame

import android.app.Activity
import android.content.ContextWrapper
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.lanrotec.game.IGameMessageChannel
import com.dallaren.android.executor.TaskRunner
import com.ss.android.ey.eduminigame.init.AppInit
import com.ss.android.ey.eduminigame.init.SimpleMiniGameController
import com.ss.android.ey.eduminigame.download.DownloadListener
import com.ss.android.ey.eduminigame.interfaces.OnSendMsgListener
import com.ss.android.ey.eduminigame.util.MockGameInfoFactory
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 游戏View
 *
 *@param context 必须传入 ContextWrapper ，且必须是Activity
 *@param jssdkArray，依赖的jssdk, 可为空，外部会传入，组件内 不感知
 *
 */
class GameView constructor(
        private val context: ContextWrapper,
        jssdkArray: Array<String>? = null
)
    : FrameLayout(context), SurfaceHolder.Callback {
    private var surfaceHeight = 0
    private var surfaceWidth = 0
    /**
     * Built during construction, before initView runs, so the controller exists before any surface
     * callback can arrive.
     */
    private var gameController = SimpleMiniGameController(context, jssdkArray)
    /**
     * The six-argument startGame may swap this for a caller-supplied view; that overload does not
     * add the new view to this layout.
     */
    private var surfaceView: SurfaceView = SurfaceView(context)
    /**
     * Only the map-taking startGame overload writes this field.
     */
    private var gameId: String = ""
    private var eventIdAtomic = AtomicInteger(1)

    init {
        initView()
    }

    private val hadStartedGame = AtomicBoolean(false)


    /**
     * 返回启动Activity
     */
    fun getContextWrapper(): ContextWrapper {
        return this.context
    }


    private fun initView() {
        // surfaceView
        val fullParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        addView(surfaceView, fullParams)
        val holder = surfaceView.holder
        //增加surfaceView的监听
        holder?.addCallback(this)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        surfaceView.keepScreenOn = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        surfaceView.keepScreenOn = true
    }

    override fun surfaceCreated(holder: SurfaceHolder) {

    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {

    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Both sizes stay 0 until the first surfaceChanged, so starting by id before layout passes
        // a 0x0 size to the controller.
        surfaceHeight = height
        surfaceWidth = width
    }

    /**
     * 获取游戏实例
     */
    fun gameInstance() = gameController.miniGame

    /**
     * 获取游戏资源方式
     */
    fun getMiniGameResourceManager() = gameController.getMiniGameResourceManager()

    /**
     * 游戏和宿主消息通道
     */
    fun getMessageChannel() = gameController.getMessageChannel()

    /**
     *  业务方生命周期回调
     */
    fun onResume() {
        gameController.onResume()
    }

    /**
     *  业务方生命周期
     */
    fun onPause() {
        gameController.onPause()

        // The cast requires the context to be an Activity; any other ContextWrapper throws
        // ClassCastException here.
        if ((context as Activity).isFinishing) {
            TaskRunner.runGuardedAction {
                // Stop is issued before destroy, matching the normal lifecycle order.
                gameController.onStop()
                gameController.onDestroy()
            }
        }
    }

    /**
     * 开始游戏
     */
    fun startGame(gameId: String,
                  surfaceView: SurfaceView?,
                  width: Int,
                  height: Int,
                  map: HashMap<String, Any>,
                  listener: DownloadListener?
    ) {
        // The surface is replaced even when the start below is skipped because a game already
        // started.
        if (surfaceView != null) {
            this.surfaceView = surfaceView
        }

        // Unlike the map overload, a repeated call here returns without resuming the game.
        if (hadStartedGame.get()) {
            return
        }

        hadStartedGame.getAndSet(true)
        this.gameController.startGame(gameId, this.surfaceView, width, height, map, listener)
    }


    /**
     * 开始游戏
     */
    fun startGame(gameId: String, listener: DownloadListener? = null) {
        startGame(gameId, createParamMap(gameId), listener)
    }

    /**
     * 开始游戏
     * @param gameId:String 游戏id
     * @param map:HashMap<String, Any> 初始化参数
     * @param listener: DownloadListener , 下载的监听
     */
    fun startGame(gameId: String, map: HashMap<String, Any>, listener: DownloadListener? = null) {
        // gameId is a non-null String, so in practice only an empty id is rejected; debug builds
        // show a toast and throw, while other builds return silently.
        if (gameId.isNullOrEmpty()) {
            if (AppInit.isDebug()) {
                Toast.makeText(context, "GameView : gameId is NULL", Toast.LENGTH_LONG).show()
                throw NullPointerException("GameView : gameId is NULL")
            }
            return
        }
        Log.d("MiniGameBase", "start Game $gameId")
        this.gameId = gameId
        // A repeated start updates gameId and forwards to onResume instead of starting a second
        // game.
        if (hadStartedGame.get()) {
            // 已经开始游戏的 不重复开始，走onresume
            this.onResume()
            return
        }
        hadStartedGame.getAndSet(true)
        // 只有业务方Activity 实现了OnSendMsgListener 才会回调事件
        if (context is OnSendMsgListener) {
            gameController.setListener(context)
        }
        this.gameController.startGame(gameId,
                surfaceView,
                surfaceWidth,
                surfaceHeight,
                map, listener)
    }

    /**
     * 构造启动游戏的参数
     */
    private fun createParamMap(gameId: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        val appInit = AppInit
        val config = AppInit.initOption

        // This is true only when the build is debug and config.isUseDebugPackage is true; a null config
        // gives false.
        map["debug"] = appInit.isDebug() && config?.isUseDebugPackage == true
        // Set to the same value as "debug".
        map["isTest"] = appInit.isDebug() && config?.isUseDebugPackage == true

        // 启动参数
        map["launchOption"] = MockGameInfoFactory.buildGameInfo(gameId)

        return map
    }


    /**
     *  业务方生命周期
     */
    fun onStop() {
        gameController.onStop()

    }

    /**
     *  业务方生命周期
     */
    fun onDestroy() {
        gameController.onDestroy()
    }


    /**
     *  业务方生命周期
     */
    fun onShow() {
        gameController.onShow()
    }

    /**
     *  业务方生命周期
     */
    fun onStart() {
    }

    /**
     * 生成当前View 事件的自增eventId
     */
    fun getEventId(): Int {
        // Returns the current value and then increments it, so successive calls yield 1, 2, 3 and
        // so on.
        return eventIdAtomic.andIncrement
    }


    /**
     * Adapts optional no-argument lambdas to the channel callback; the eventId, result and error
     * are dropped.
     */
    class MessageCallback(private val successCallback: (() -> Unit)?, private val errorCallback: (() -> Unit)?) : IGameMessageChannel.IGameMessageCallback {
        override fun onSuccess(eventId: Int, result: JSONObject?) {
            successCallback?.invoke()
        }

        override fun onError(eventId: Int, result: JSONObject?, error: Throwable?) {
            errorCallback?.invoke()
        }
    }

    /**
     * Post event to game.
     */
    fun postEvent(eventName: String,
                  data: JSONObject? = null,
                  onSuccess: (() -> Unit)? = null,
                  onError: (() -> Unit)? = null
    ) {
        // The payload has the shape {"eventName": name, "data": data}, and the data key is left
        // out when data is null.
        val requestData = JSONObject()
        requestData.put("eventName", eventName)
        data?.also {
            requestData.put("data", it)
        }
        // If there is no game instance or no channel, nothing is sent and neither callback runs;
        // because of the safe call, getEventId is not evaluated then either, so the counter does
        // not advance.
        gameInstance()?.also {
            it.getMessageChannel()?.postMessage(getEventId(), requestData, MessageCallback(onSuccess, onError))
        }
    }
}
