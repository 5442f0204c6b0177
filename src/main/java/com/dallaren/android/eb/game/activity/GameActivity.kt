package com.dallaren.android.eb.game.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.minddance.android.common.extend.runSafely
import com.bytedance.minddance.android.common.extend.setVisible
import com.bytedance.minddance.android.common.ui2.ExViewUtil
import com.bytedance.router.SmartRouter
import com.selrirex.android.biz.BookDetailEventParams
import com.selrirex.android.biz.PkgInfoApiDelegate
import com.selrirex.android.biz.praise.PraiseFlagBit
import com.selrirex.android.common.ui.widget.BookLoadingView
import com.selrirex.android.common.ui.widget.CommonSettleView
import com.selrirex.android.common.ui.widget.GameQuitConfirmView
import com.selrirex.android.common.ui.widget.OpenVipBigView
import com.selrirex.android.common.ui.widget.SettlementView
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.extension.showToast
import com.selrirex.android.standard.ui.permission.PermissionActivity
import com.melbelor.android.edu.resourcemanager.api.PreloadCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.eb.GameServiceDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.followread.view.SpeakControlView
import com.dallaren.android.eb.game.bridge.quality.BridgeStatRegistry
import com.dallaren.android.eb.game.bridge.quality.QualityGameContext
import com.dallaren.android.eb.game.preload.GamePreLoadManager
import com.dallaren.android.eb.game.state.ModuleState
import com.dallaren.android.eb.game.state2.GameLoadTimer
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.eb.game.view.EventInterceptView
import com.dallaren.android.eb.game.viewmodel.ModuleViewModel
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.logic.proto.Pb_Service.CourseModule
import com.dallaren.android.eb.logic.proto.Pb_Service.FollowModuleSummary
import com.dallaren.android.eb.logic.proto.Pb_Service.GetNewcomerRecommendPicbooksResponseData
import com.dallaren.android.eb.logic.proto.Pb_Service.NewcomerPicBook
import com.dallaren.android.eb.logic.proto.Pb_Service.PicBook
import com.dallaren.android.eb.logic.proto.Pb_Service.PostUserInteractionSendEventRequest
import com.dallaren.android.executor.uiThread
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import com.dallaren.android.ui.anim.actionSequence
import com.dallaren.android.ui.extension.invisible
import com.dallaren.android.ui.extension.visible
import com.dallaren.quality.StatFacade
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.UUID

class GameActivity : PermissionActivity() {
    lateinit var picBookInfo: PicBook
    lateinit var moduleInfo: CourseModule
    var settleView: CommonSettleView? = null
    var loadingDialog: Dialog? = null
    var gameLoadSuccess: Boolean = false
    var loadingMusicSuccess: Boolean = false
    var studyIdLoaded: Boolean = false
    var quitConfirmView: GameQuitConfirmView? = null

    var gameEntered: Boolean = false
    var rightDays: Int = 0
    var recommendSign: String? = null
    var resLoadFlag: Boolean = false
    var speakControlView: SpeakControlView? = null
    var missionOrder: Int = -1
    private lateinit var eventParams: BookDetailEventParams
    var showPraiseEnabled = true
    var openVipView: OpenVipBigView? = null
    var eventInterceptView: EventInterceptView? = null
    val moduleViewModel: ModuleViewModel by viewModel()
    var isStopped = false
    var gameFinished = false
    var settleShowing = false
    var popupWindow: PopupWindow? = null
    var isRecap = false
    var isListen = false
    var newcomerRecommendData: GetNewcomerRecommendPicbooksResponseData? = null

    // 游戏资源下载相关
    private lateinit var resourceUrl: String
    var isTestGame: Boolean = false

    // 游戏资源加载相关
    private lateinit var gameId: String
    val recordAudioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)
    val mHandler = WeakHandler(WeakHandler.IHandler { })
    private val voiceTipsPlayer by lazy { VoiceTipsPlayer() }
    val mBookView: GameController by lazy { GameControllerImpl(this) }

    /**
     * Skipped while showPraiseEnabled is false, which scheduleRewards sets.
     */
    var praiseRunnable: Runnable = Runnable {
        if (showPraiseEnabled) {
            showPraiseDialog("speaking_path")
        }
    }

    val preloadCallback = object : PreloadCallback {
        override fun onStart() {}
        override fun onProgress(percent: Int) {
            runOnUiThread {
                LogDelegator.d("EbGameActivity", "onPreloadProcess progress=$percent")
                // Once the game has loaded, later progress callbacks must not move the bar back.
                if (gameLoadSuccess) {
                    return@runOnUiThread
                }
                // 下载完成前进度最多显示 99
                val process = if (percent >= 100) 99 else percent
                findViewById<BookLoadingView>(R.id.l8).setProgress(process)
            }
        }

        override fun onPreloadFinish(code: Boolean, msg: Exception?) {
            // Posted through mHandler, and finish and onDestroy clear its queue, so a result that
            // arrives after the screen is gone is dropped.
            mHandler.post {
                LogDelegator.d("EbGameActivity", "onPreloadFinish status=$code")
                if (code) {
                    resLoadFlag = true
                    mBookView.onResume()
                    realEnterGame()
                } else {
                    onLoadError("fail_game_resource")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 设置常亮并全屏显示
        ExViewUtil.setImmersiveMode(window)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        // The base class may already have finished the activity during super.onCreate.
        if (isFinishing) {
            return
        }
        val bundle = intent.extras
        if (bundle == null ||
            bundle.getSerializable("bookInfo") == null ||
            bundle.getSerializable("moduleInfo") == null
        ) {
            finish()
            return
        }
        picBookInfo = bundle.getSerializable("bookInfo") as PicBook
        moduleInfo = bundle.getSerializable("moduleInfo") as CourseModule
        isTestGame = bundle.getBoolean("test_game", false)
        newcomerRecommendData =
            bundle.getSerializable("recommend_data") as GetNewcomerRecommendPicbooksResponseData?
        if (moduleInfo.game?.resId == null) {
            finish()
            return
        }
        eventParams = bundle.getSerializable("book_detail_event_params") as BookDetailEventParams
        missionOrder = bundle.getInt("mission_order")
        rightDays = bundle.getInt("right_days", 0)
        recommendSign = bundle.getString("recommend_sign")
        enterFrom = eventParams.enterFrom
        gameId = moduleInfo.game.resId

        // 拼装游戏资源地址
        val zipUrl = picBookInfo.res?.firstOrNull {
            it.resId == gameId
        }?.zipUrlV2?.takeIf {
            it.isNotEmpty()
        }
        if (zipUrl == null) {
            finish()
            return
        }
        resourceUrl = zipUrl

        if (picBookInfo.studyStatus == 1) {
            picBookInfo.studyStatus = 2
        }

        // 记录埋点公共参数
        val hasListenCourse = if (hasModuleType(3)) 1 else 0
        val hasReadCourse = if (hasModuleType(4)) 1 else 0
        GameReadingTracker.bookId = picBookInfo.id
        GameReadingTracker.gameId = gameId
        GameReadingTracker.enterFrom = eventParams.enterFrom
        GameReadingTracker.moduleType = moduleInfo.moduleType
        val commonParams = GameReadingTracker.commonParams
        var bookLabelIds = ""
        var bookLabelIdsName = ""
        // Ids and names are joined with ", ". Tag ids 5 and 7 give "5, 7". No tags leave both
        // strings empty.
        picBookInfo.tags?.forEachIndexed { index, tag ->
            val commas = if (index == 0) "" else ", "
            bookLabelIds += "$commas${tag.id}"
            bookLabelIdsName += "$commas${tag.name}"
        }
        val curRecType = eventParams.recType
        val curRecBooklist = eventParams.recBookList
        val curRecBlock = eventParams.recBlock
        val curRecLabel = eventParams.recLabel
        val blockId = eventParams.blockId
        val blockTitle = eventParams.blockTitle
        val blockOrder = eventParams.blockOrder
        val isFreeLimit = if (picBookInfo.isTempFree) 1 else 0
        val bookVip = if (picBookInfo.isVip) 1 else 0
        commonParams["book_id"] = picBookInfo.id
        commonParams["book_name"] = picBookInfo.title
        commonParams["book_level"] = picBookInfo.level
        commonParams["book_type"] = picBookInfo.type
        commonParams["enter_from"] = eventParams.enterFrom
        commonParams["show_id"] = eventParams.showId
        commonParams["request_id"] = eventParams.requestId
        commonParams["read_mission_rec_type"] = eventParams.readMissionRecType
        commonParams["booklabel_id"] = bookLabelIds
        commonParams["booklabel_name"] = bookLabelIdsName
        commonParams["booklist_id"] = eventParams.bookListId
        commonParams["booklist_name"] = eventParams.bookListName
        commonParams["path_name"] = moduleInfo.moduleType
        commonParams["vip_limit"] = moduleInfo.vipPermit
        commonParams["is_free_limit"] = isFreeLimit
        commonParams["book_vip"] = bookVip
        commonParams["cur_rec_type"] = curRecType
        commonParams["cur_rec_booklist"] = curRecBooklist
        commonParams["cur_rec_block"] = curRecBlock
        commonParams["cur_rec_label"] = curRecLabel
        commonParams["block_id"] = blockId
        commonParams["block_title"] = blockTitle
        commonParams["block_order"] = blockOrder
        // 主tab参数
        commonParams["home_tab_name"] = PkgInfoApiDelegate.getTabName()
        commonParams["home_tab_id"] = PkgInfoApiDelegate.getTabId()
        commonParams["home_pkg_id"] = PkgInfoApiDelegate.getPkgId()
        commonParams["home_pkg_name"] = PkgInfoApiDelegate.getPkgName()
        commonParams["has_listen_course"] = hasListenCourse
        commonParams["has_read_course"] = hasReadCourse

        // GameLoadTimer is shared state, so values left by an earlier game are cleared here.
        // beginTime is set only after the download has been started.
        GameLoadTimer.startTime = 0L
        GameLoadTimer.totalTime = 0L
        GameLoadTimer.moduleType = 0
        GameLoadTimer.segmentPending = false
        GameLoadTimer.stepCount = 0
        GameLoadTimer.errorCount = 0
        setContentView(R.layout.ad)
        mBookView.attachView(findViewById(R.id.l6))

        // 学习记录
        studyIdLoaded = false
        // Test games and login_rec entries never fetch a study id, so they are marked loaded at
        // once and the entry gate does not wait on it.
        if (!isTestGame && getEnterFrom() != "login_rec") {
            moduleViewModel.fetchStudyId(
                picBookInfo.course?.classId,
                moduleInfo.id,
                eventParams.bookListId
            )
            moduleViewModel.enterModule(
                moduleInfo.moduleType,
                picBookInfo.id,
                eventParams.enterScene,
                eventParams.enterObjId
            )
        } else {
            studyIdLoaded = true
        }

        LogDelegator.d("EbGameActivity", "bindView gameId=$gameId")
        // 语音悬浮窗
        if (isRecordModule()) {
            findViewById<FrameLayout>(R.id.a3n).visible()
            speakControlView = SpeakControlView(this)
            // Kept hidden until the game is entered.
            speakControlView?.invisible()
            findViewById<FrameLayout>(R.id.a3n).addView(
                speakControlView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            speakControlView?.renderView(
                picBookInfo.id,
                picBookInfo.level - 1,
                isTestGame,
                { isSuccess, _, _ ->
                    mBookView.sendEvent("eb.followLine", JSONObject().apply {
                        put("isSuccess", isSuccess)
                    })
                },
                {
                    mBookView.sendEvent("eb.academyQuestion", JSONObject().apply {
                        put("start", it)
                    })
                },
                { visibility, _, _, _ ->
                    mBookView.sendEvent("eb.clickHelpButton", JSONObject().apply {
                        put("visibility", visibility)
                    })
                },
                {
                    mBookView.sendEvent("eb.exitAnswer", JSONObject())
                }
            ) { _, _ -> }
        }
        // 游戏加载
        LogDelegator.d("EbGameActivity", "realLoadGame")
        findViewById<BookLoadingView>(R.id.l8).visibility = View.VISIBLE
        mBookView.startGame(picBookInfo, moduleInfo, isTestGame)
        // 游戏加载动画播放
        findViewById<BookLoadingView>(R.id.l8).setOnVideoCompleteListener(LoadingVideoCompleteListener(this))
        // Type 1 and type 3 have their own loading videos. Every other type uses the type 4 video.
        val loadingType = when (moduleInfo.moduleType) {
            1 -> {
                "game_load_1.mp4"
            }

            3 -> {
                "game_load_3.mp4"
            }

            else -> {
                "game_load_4.mp4"
            }
        }
        findViewById<BookLoadingView>(R.id.l8).setVideoURI(loadingType, moduleInfo.moduleType)

        // For the record module, each play-state change of the loading video tells the game to
        // disable volume.
        if (isRecordModule()) {
            findViewById<BookLoadingView>(R.id.l8).setPlayChangedCallback {
                mBookView.sendEvent("eb.volumeEnable", JSONObject().apply {
                    put("disable", true)
                })
            }
            findViewById<BookLoadingView>(R.id.l8).registerPauseBeforePlay()
        }

        // 用户回答结果
        moduleViewModel.selectSubscribe(
            this,
            ModuleState::userAnswer,
            ModuleState::isFinish,
            UniqueOnly(UUID.randomUUID().toString())
        ) { result, _ ->
            if (result?.status == 1) {
                scheduleRewards(result.rewardDelay)
            }
        }
        // 学习id
        moduleViewModel.selectSubscribe(
            this,
            ModuleState::userStudyId,
            ModuleState::isRecap,
            ModuleState::isListen,
            UniqueOnly(UUID.randomUUID().toString())
        ) { studyId, isRecap, isListen ->
            LogDelegator.d(
                "EbGameActivity",
                "userStudyId=$studyId, isRecap=$isRecap, isListen=$isListen"
            )
            // Null means no answer yet. Once loaded, repeat emissions are ignored. restartGame
            // clears studyIdLoaded so the next fetched id enters the game again.
            if (studyId == null || studyIdLoaded) {
                return@selectSubscribe
            }
            // A negative id counts as a failed fetch: toast, then finish after 1 s.
            if (studyId < 0) {
                fetchStudyIdFailed()
            } else {
                this.isRecap = isRecap == true
                this.isListen = isListen == true
                studyIdLoaded = true
                // Passes false, so the game is not resumed or shown from this path.
                realEnterGame(false)
            }
        }
        // 结算结果
        moduleViewModel.selectSubscribe(this, ModuleState::settleFailed) { failed ->
            if (failed) {
                showSettleFailedToast()
            }
        }
        // 推荐学习路线
        moduleViewModel.selectSubscribe(
            this,
            ModuleState::recommendBooks,
            UniqueOnly(UUID.randomUUID().toString())
        ) {
            LogDelegator.d("EbGameActivity", "recommendBooks=$it")
        }
        // 监听支付成功
        moduleViewModel.selectSubscribe(
            this,
            ModuleState::finishedOrderId,
            UniqueOnly(UUID.randomUUID().toString())
        ) { orderId ->
            if (!orderId.isNullOrEmpty()) {
                refreshRecommend()
            }
        }
        // 展示vip大弹窗
        LiveEventBus.get<Any>("EVENT_OPEN_VIP").observe(this, Observer {
            if (openVipView == null) {
                openVipView = OpenVipBigView(this)
                findViewById<FrameLayout>(R.id.zh).addView(
                    openVipView, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
            openVipView?.show()
        })

        // 进入埋点及质量统计
        val context: Context = this
        val trackerManager = getGGLTrackerManagerDelegator()
        if (trackerManager != null) {
            val params = JSONObject(GameReadingTracker.commonParams)
            params.put("step_status", moduleInfo.status)
            trackerManager.onEvent("book_reading_entry", params)
        }
        // Keyed by a weak reference. onDestroy removes the entry by comparing the referent.
        BridgeStatRegistry.contextMap[WeakReference(context)] =
            QualityGameContext(GameReadingTracker.statContext)
        StatFacade.sendStart(
            GameReadingTracker.statContext, GameReadingTracker.createEvent()
                .withExtra(
                    "g_game_load_from" to (GameReadingTracker.enterFrom ?: "")
                )
        )
        runSafely {
            GamePreLoadManager.startDownload(gameId, resourceUrl, preloadCallback)
        }
        // Set last, after the download has been started.
        GameLoadTimer.beginTime = System.currentTimeMillis()
    }

    fun isRecordModule() = moduleInfo.moduleType == 4

    fun realEnterGame(needResumeGame: Boolean = true) {
        LogDelegator.d(
            "EbGameActivity",
            "realEnterGame gameLoadSuccess=$gameLoadSuccess, " +
                    "loadingMusicSuccess=$loadingMusicSuccess, studyIdLoaded=$studyIdLoaded, " +
                    "needResumeGame=$needResumeGame, resLoadFlag=$resLoadFlag"
        )
        // A record module without microphone permission stops here. onPermissionsAccepted only
        // resumes the loading view and does not call this method.
        if (isRecordModule() && !hasAllPermissions(recordAudioPermissions)) {
            return
        }
        // Four flags are set on separate paths: studyIdLoaded by the study-id subscription or by
        // the test/login_rec shortcut, resLoadFlag when the preload finishes, and the other two
        // elsewhere. Each path calls this method, so only the call that completes the set enters
        // the game.
        if (gameLoadSuccess && loadingMusicSuccess && studyIdLoaded && resLoadFlag) {
            // gameEntered decides whether back shows the quit dialog or just leaves the screen.
            gameEntered = true

            // This is the only place the bar reaches 100. Preload progress is capped at 99.
            findViewById<BookLoadingView>(R.id.l8).setProgress(100)
            loadingDialog?.dismiss()
            loadingDialog = null
            if (needResumeGame) {
                mBookView.onResume()
                mBookView.onShow()
            }
            // 加载页淡出，显示游戏
            actionSequence {
                afterAction {
                    if (findViewById<FrameLayout>(R.id.zh).visibility != View.VISIBLE) {
                        findViewById<FrameLayout>(R.id.zh).visibility = View.VISIBLE
                        findViewById<BookLoadingView>(R.id.l8).alpha = 0.0f
                    }
                }
            }.start()

            if (isRecordModule()) {
                speakControlView?.visible()
                speakControlView?.onPageChanged()
            }
            GameLoadTimer.moduleType = moduleInfo.moduleType
            GameLoadTimer.startTime = System.currentTimeMillis()
            GameLoadTimer.totalTime = 0

            GameReadingTracker.reportPageLoading("success")
            preloadModuleResources()
        }
    }

    private fun scheduleRewards(rewardDelay: Long) {
        // Rewards apply only when missionOrder is 1 to 14. A missing "mission_order" reads as 0
        // and gets none.
        if (missionOrder in 1..14) {
            // Stops praiseRunnable from showing praise while rewards play.
            showPraiseEnabled = false
            if (eventInterceptView == null) {
                eventInterceptView = findViewById(R.id.h1)
            }
            LiveEventBus.get<String>("get_awarded").post("true")
            val request = PostUserInteractionSendEventRequest()
            request.key = "read_task_popup"
            Pb_Service.postUserInteractionSendEventRxJava(request)
                .subscribeOn(PrekScheduler.io())
                .observeOn(PrekScheduler.main())
                .subscribe({}, {})
            // 奖励播放期间禁止交互
            eventInterceptView?.setEventEnable(false)
            settleView?.timerPause()
            // rewardDelay is in milliseconds. Input is re-enabled only after it passes.
            postDelayAction(rewardDelay) {
                eventInterceptView?.setEventEnable(true)
            }
        }
    }

    fun getRecommendPicBooks(): List<NewcomerPicBook> {
        val listA = mutableListOf<NewcomerPicBook>()
        newcomerRecommendData?.data?.forEach {
            if (picBookInfo.id != it.id) {
                listA.add(it)
            }
        }
        // Returns at most three books and excludes the current one. Five entries, one of them the
        // current book, give the first three of the remaining four.
        return listA.subList(0, minOf(listA.size, 3))
    }

    private fun fetchStudyIdFailed() {
        showToast(this, getString(R.string.f))
        postDelayAction(1000L) {
            finishGame()
        }
        GameReadingTracker.reportPageLoading("fail_nostudyid")
    }

    fun goHomeIfLoginRec() {
        if (getEnterFrom() == "login_rec") {
            SmartRouter.buildRoute(
                this,
                "//ggl/home/app_home"
            ).open()
        }
    }

    private fun onLoadError(fromType: String) {
        showToast(this, getString(R.string.f))
        postDelayAction(1000L) {
            finishGame()
        }
        GameReadingTracker.reportPageLoading(fromType)
    }

    private fun showSettleFailedToast() {
        showToast(this, "结算失败")
    }

    private fun hasVipPermit(): Boolean {
        // Only values above 1 count as a VIP permit.
        return moduleInfo.vipPermit > 1
    }

    private fun restartGame() {
        if (isRecordModule()) {
            speakControlView?.setVisible()
            speakControlView?.restart()
        }
        gameFinished = false
        if (!isTestGame) {
            studyIdLoaded = false
            moduleViewModel.fetchStudyId(
                picBookInfo.course?.classId,
                moduleInfo.id,
                eventParams.bookListId
            )
        }
        // The settle view is removed 100 ms later, not at once.
        removeSettleViewDelayed()
        settleShowing = false
        mBookView.sendEvent("eb.onRestart", JSONObject())
        GameReadingTracker.reportButtonClick("settlement_again")
    }

    fun reportQuitPopoShow() {
        withState(moduleViewModel) {
            val moduleType = moduleInfo.moduleType
            val isRead = picBookInfo.studyStatus
            val isAnyBookFinished = if (it.userHasRead) 1 else 0
            // rec_type is added only when there are recommendations.
            val hasRecInt = if (it.recommendBooks.isNullOrEmpty()) 0 else 1
            val recTypes = GameReadingTracker.joinRecMethods(it.recommendBooks)

            val trackerManager = getGGLTrackerManagerDelegator()
            if (trackerManager != null) {
                val params = JSONObject(GameReadingTracker.commonParams)
                params.put("popup_type", "stay_window")
                params.put("page_name", moduleType)
                params.put("is_read", isRead)
                params.put("is_any_book_finished", isAnyBookFinished)
                params.put("has_rec", hasRecInt)
                if (hasRecInt != 0) {
                    params.put("rec_type", recTypes)
                }
                trackerManager.onEvent("popup_show", params)
            }
        }
    }

    fun preloadRecommendResources() {
        newcomerRecommendData?.data?.forEach {
            // Only the first module's game is preloaded. Books without a module, game or resId are
            // skipped.
            val gameResId = it
                .course
                ?.modules
                ?.get(0)
                ?.game
                ?.resId
                ?: return@forEach
            val gameResource = it.res?.find { res ->
                res?.resId == gameResId
            }
            gameResource?.let { res ->
                GameServiceDelegate.preloadGameResource(res.resId, res.zipUrlV2)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogDelegator.d("EbGameActivity", "onDestroy")
        runSafely {
            // 注销下载回调
            val key = ResourceKeyHelper.resourceKey(resourceUrl)
            GamePreLoadManager.callbackMap[key]?.remove(preloadCallback)
            val iterator = BridgeStatRegistry.contextMap.entries.iterator()
            while (iterator.hasNext()) {
                // Removes only entries whose referent is this activity. Entries for other screens
                // stay.
                if (iterator.next().key.get() == this@GameActivity) {
                    iterator.remove()
                }
            }
            mBookView.onDestroy()
            loadingDialog?.dismiss()
            loadingDialog = null
        }
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        LogDelegator.d(
            "EbGameActivity",
            "onResume stop=$isStopped, loadingMusicSuccess=$loadingMusicSuccess, " +
                    "studyIdLoaded=$studyIdLoaded，isShowing=${quitConfirmView?.isShowing}"
        )
        // The game resumes only after a real stop and only once loading is done. While the VIP
        // view shows, the game stays paused.
        if (isStopped) {
            isStopped = false
            if (loadingMusicSuccess && studyIdLoaded && resLoadFlag) {
                val isOpenVipViewShow = openVipView?.isShow() ?: false
                if (!isOpenVipViewShow) {
                    // With the quit dialog open the game resumes but is not shown, so the dialog
                    // stays in front.
                    if (quitConfirmView?.isShowing == true) {
                        mBookView.onResume()
                    } else {
                        mBookView.onResume()
                        mBookView.onShow()
                    }
                }
            }
        }
        // While a segment is pending, onStop and onResume leave the load timer alone.
        if (!GameLoadTimer.segmentPending) {
            GameLoadTimer.startTime = System.currentTimeMillis()
        }
    }

    override fun onStop() {
        super.onStop()
        LogDelegator.d("EbGameActivity", "onStop stop=$isStopped")
        isStopped = true
        mBookView.onStop()
        if (!GameLoadTimer.segmentPending) {
            GameLoadTimer.accumulateTotal()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        LogDelegator.d("EbGameActivity", "onWindowFocusChanged hasFocus=$hasFocus")
        if (hasFocus) {
            ExViewUtil.setImmersiveMode(window)
            // Reapplied after 500 ms as well as now, in case the system bars come back after focus
            // returns.
            mHandler.postDelayed({
                ExViewUtil.setImmersiveMode(window)
            }, 500L)
        }
    }

    override fun onBackPressed() {
        LogDelegator.d("EbGameActivity", "onBackPressed gameLoadSuccess=$gameLoadSuccess")
        // Before the game is entered, or while the VIP view shows, back does the default.
        // fail_userexit is logged only when the VIP view is not showing.
        if (!(gameEntered && openVipView?.isShow() != true)) {
            if (openVipView?.isShow() != true) {
                GameReadingTracker.reportPageLoading("fail_userexit")
            }
            super.onBackPressed()
            return
        }
        uiThread {
            // A login_rec entry without recommend data finishes and opens the home page.
            if (newcomerRecommendData == null && isFromLoginRec()) {
                // 回首页
                finishGame()
                goHomeIfLoginRec()
            }
            // Prevents stacking a second quit dialog.
            if (quitConfirmView?.isShowing == true) {
                return@uiThread
            }
            LogDelegator.d("EbGameActivity", "showQuitConfirmDialog")
            // The game is paused while the dialog shows. Confirm finishes it and cancel resumes
            // and shows it again.
            mBookView.onStop()

            if (isRecordModule()) {
                speakControlView?.stopAudio()
            }
            popupWindow?.dismiss()
            popupWindow = null

            quitConfirmView = GameQuitConfirmView(this)
            findViewById<FrameLayout>(R.id.zh).addView(
                quitConfirmView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            quitConfirmView?.renderView({
                finishGame()
            }) {
                mBookView.onResume()
                mBookView.onShow()
            }
            if (isFromLoginRec() && newcomerRecommendData != null) {
                // 预加载推荐资源
                preloadRecommendResources()
                quitConfirmView?.renderRecommendView(
                    getRecommendPicBooks(),
                    "",
                    RecommendBookClickListener(this)
                )
                quitConfirmView?.show()
                reportQuitPopoShow()
            } else {
                if (!isRecordModule()) {
                    withState(moduleViewModel) {
                        quitConfirmView?.renderVipCardViewAndVipPriceModel(it)
                    }
                }
                quitConfirmView?.show()
                reportQuitPopoShow()
            }
        }
    }

    /**
     * A view can have only one parent, and addView throws if it still has one, so it is detached
     * first.
     */
    fun attachSettleView() {
        mHandler.post {
            val parent = settleView?.parent as? ViewGroup
            parent?.removeView(settleView)
            findViewById<EventInterceptView>(R.id.h1).addView(
                settleView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    fun renderSettle(
        followSummary: FollowModuleSummary,
        onSettleShow: () -> Unit,
        onVoiceDone: () -> Unit,
    ) {
        mHandler.post {
            val isLastModule = picBookInfo.course?.modules?.let {
                it.isNotEmpty() && it.last().id == moduleInfo.id
            } ?: false
            // The last module of the course settles through SettleViewRunnable. Other modules get
            // a SettlementView unless entered from login_rec, which gets no settle view here.
            if (isLastModule) {
                mHandler.post(
                    SettleViewRunnable(
                        this,
                        onVoiceDone,
                        onSettleShow,
                        followSummary
                    )
                )
            } else if (!isFromLoginRec()) {
                settleView = SettlementView(this).withVoiceDoneCallback {
                    onVoiceDone()
                }
                val isFirstModule =
                    picBookInfo.course.modules[0].id == moduleInfo.id
                // Completing the first module sets the praise flag "fst_path".
                if (isFirstModule) {
                    PraiseFlagBit.setFlagMap("fst_path", true)
                }
                findViewById<EventInterceptView>(R.id.h1).addView(
                    settleView, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                onSettleShow()
                settleView?.let {
                    val posterUrl = picBookInfo.posterUrlV2
                    val moduleType = moduleInfo.moduleType
                    it.renderView(
                        posterUrl.orEmpty(),
                        {
                            restartGame()
                        }, picBookInfo, moduleType,
                        { type ->
                            onSettlementExit(type)
                        }, {
                            finishGame()
                        }
                    )
                }
                withState(moduleViewModel) {
                    LogDelegator.d(
                        "EbGameActivity",
                        "settle summary=$followSummary, state=$it"
                    )
                }
            }
        }
    }

    fun refreshRecommend() {
        // Same condition as the study-id fetch in onCreate. Test and login_rec entries never
        // refresh.
        if (!isTestGame && getEnterFrom() != "login_rec") {
            moduleViewModel.refreshRecommend()
        }
    }

    fun isFromLoginRec(): Boolean = getEnterFrom() == "login_rec"

    fun onSettlementExit(lastIsRecord: Int?) {
        GameReadingTracker.reportButtonClick("settlement_exit", lastIsRecord)
        finishGame()
    }

    fun finishGame() {
        // Repeat calls after finishing do nothing, so the game is stopped and destroyed once.
        if (isFinishing) {
            return
        }
        mBookView.onStop()
        mBookView.onDestroy()
        finish()
    }

    fun getRecordDuration(recordDuration: Int): Int {
        val gameConf = moduleInfo.gameConf
        var duration = recordDuration
        runSafely {
            // 游戏配置的录音时长（秒）
            duration = gameConf?.limitSpeakTime?.takeIf { it > 0 }?.times(1000) ?: recordDuration
        }
        return duration
    }

    fun notifyVoiceSilence(isRecord1: Boolean) {
        mBookView.sendEvent("eb.onVoiceSilence", JSONObject().apply {
            put("isRecord", isRecord1)
        })
    }

    fun shareResult(isAgain: Boolean) {
        if (isTestGame) {
            showToast(this, R.string.r0)
        } else {
            mHandler.post(ShareRunnable(this, isAgain))
        }
    }

    fun removeSettleViewDelayed() {
        mHandler.postDelayed({
            findViewById<EventInterceptView>(R.id.h1).removeView(settleView)
            findViewById<EventInterceptView>(R.id.h1).removeView(settleView)
        }, 100L)
    }

    override fun finish() {
        super.finish()
        // Clears pending posts so delayed actions, such as finishGame after a toast, never run on
        // a finished screen.
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun preloadModuleResources() {
        // Ends as one past the last module with the same moduleType, so the loop below starts at
        // the following module. Types [1, 3, 4] with current type 3 give index 2, so module 2's
        // game is preloaded.
        var currentModuleIndex = -1
        var moduleCount = 0
        picBookInfo.course?.modules?.forEachIndexed { index, module ->
            if (module.moduleType == moduleInfo.moduleType) {
                currentModuleIndex = index + 1
            }
        }
        moduleCount = picBookInfo.course?.modules?.size ?: 0

        // A set, so a game shared by several later modules is downloaded once.
        val nextModuleGameResIds = mutableSetOf<String>()
        for (index in currentModuleIndex until moduleCount) {
            val nextModuleGameResId = picBookInfo.course?.modules?.get(index)?.game?.resId
            nextModuleGameResId?.let {
                nextModuleGameResIds.add(it)
            }
        }
        nextModuleGameResIds.forEach {
            val gameResource = picBookInfo.res.find { res ->
                res.resId == it
            }
            gameResource?.let {
                GamePreLoadManager.startDownload(it.resId, it.zipUrlV2)
            }
        }
    }

    private fun hasModuleType(moduleType: Int): Boolean {
        picBookInfo.course?.modules?.forEach {
            if (it != null && it.moduleType == moduleType) {
                return true
            }
        }
        return false
    }

    /**
     * Only the record module asks for microphone permission.
     */
    override fun getRequiredPermissions(): Array<String>? {
        if (isRecordModule()) {
            return recordAudioPermissions
        }
        return null
    }

    override fun getRationaleMessageId(): Int? {
        return R.string.c1
    }

    override fun onPermissionsAccepted(acceptedPermissions: List<String>) {
        LogDelegator.d("EbGameActivity", "permsAllGranted")
        if (isRecordModule()) {
            findViewById<BookLoadingView>(R.id.l8).onResume()
        }
    }

    /**
     * Without the permission the record module cannot run, so the screen closes.
     */
    override fun onPermissionsRejected(rejectedPermissions: List<String>) {
        // 权限被拒绝，退出游戏
        finish()
    }

    companion object
}
