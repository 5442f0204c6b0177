/*
 * Hosts one module of a picture-book game: it reads the book and module from the launching intent,
 * downloads the module's game resource, fetches a study record, and plays a loading video, all at
 * the same time. Four flags record those results (game ready, loading video done, study id loaded,
 * resource loaded), and whichever one arrives last lets realEnterGame show the game. While the
 * game runs, mBookView carries events both ways: follow-read callbacks from SpeakControlView
 * become postEvent calls, and the game's own callbacks reach the nested runnables and handlers.
 * MvRx subscriptions on ModuleState drive the end of the module, including the settle page,
 * mission rewards, the move to the next module, recommendations and sharing. Back presses, the VIP
 * intercept, permission results and lifecycle changes pause and resume mBookView, and tracking
 * events carry the shared GameReadingTracker.commonParams.
 */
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
import com.selrirex.android.common.ui.widget.listener.PicBookSelectListener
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
import com.dallaren.android.ui.anim.createSequence
import com.dallaren.android.ui.extension.invisible
import com.dallaren.android.ui.extension.visible
import com.dallaren.quality.StatFacade
import com.dallaren.quality.stat.StatParamsBuilder
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.UUID
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import io.reactivex.functions.Consumer
import com.selrirex.android.common.ui.widget.ExpMoreSettleView
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.Reflection
import androidx.fragment.app.FragmentActivity
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MvRxViewModelProvider
import com.bytedance.hotfix.PatchProxyResult
import kotlin.reflect.KClass
import com.selrirex.android.biz.Counter
import com.selrirex.android.webview.api.openWebPage
import com.dallaren.android.eb.config.api.TccConfigAdiDelegate
import com.dallaren.android.eb.followread.ModuleControllerDelegate
import android.os.Message
import io.reactivex.android.schedulers.AndroidSchedulers
import android.media.MediaPlayer
import com.bytedance.crash.d_2
import java.util.HashMap
import kotlin.jvm.internal.Ref
import com.dallaren.android.eb.game.dialog.RewardsDialog
import android.content.DialogInterface
import com.dallaren.android.subwindow.business.DelegateDialogSubWindow
import com.bytedance.minddance.android.common.extend.setGone
import com.selrirex.android.common.ui.widget.SettlementSharingView
import com.selrirex.android.standard.ui.dialog.TryShowShareDialog
import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.eb.share.api.IShareApi
import com.dallaren.android.eb.share.api.ShareData
import com.dallaren.android.eb.share.api.ShareListener
import com.dallaren.android.eb.share.api.ShareReturn
import com.dallaren.android.network.NetworkStateChecker
import com.selrirex.android.common.ui.sound.VoiceTipsPlayer

/**
 * The activity's fields are read and written by the nested handler classes as well as by its own
 * methods, so most of them are public mutable state, and their order of updates matters to the
 * entry and settle flows.
 */
class GameActivity : PermissionActivity() {
    /**
     * Filled from the "bookInfo" extra in onCreate and replaced wholesale by PicbookDetailConsumer
     * when a fresh detail arrives.
     */
    lateinit var picBookInfo: PicBook
    /**
     * Filled from the "moduleInfo" extra; PicbookDetailConsumer swaps it for the module with the
     * same id in the refreshed book, and ModuleFinishedHandler writes its status to 3 when the
     * module is finished.
     */
    lateinit var moduleInfo: CourseModule
    /**
     * Holds whichever settle page is on screen now, a SettlementView, SettlementSharingView or
     * ExpMoreSettleView; each render replaces it, and the rewards flow pauses and resumes its
     * timer.
     */
    var settleView: CommonSettleView? = null
    /**
     * One of the four entry gates; set only by GameReadyRunnable, and once true it also stops the
     * preload progress from updating the loading bar.
     */
    var gameLoadSuccess: Boolean = false
    /**
     * Entry gate set by PlaybackCompletionListener when the loading video finishes playing.
     */
    var loadingMusicSuccess: Boolean = false
    /**
     * Entry gate: true at once for test games and login_rec entries, which fetch no study record,
     * otherwise set by StudyIdEventHandler; restartGame clears it while a new record is fetched.
     */
    var studyIdLoaded: Boolean = false
    var quitConfirmView: GameQuitConfirmView? = null

    /**
     * Becomes true the first time realEnterGame passes every gate; onBackPressed and
     * BookLoadingPauseAction use it to tell the loading screen from the running game.
     */
    var gameEntered: Boolean = false
    /**
     * Passed to the rewards dialog and reset to 0 once its step listener reaches step 5.
     */
    var rightDays: Int = 0
    /**
     * Read back through readMissionSign and isReadMission; a null or empty value means the book is
     * not a read mission.
     */
    var recommendSign: String? = null
    /**
     * Entry gate set when the preload callback reports success.
     */
    var resLoadFlag: Boolean = false
    var speakControlView: SpeakControlView? = null
    /**
     * Values 1..14 mark a read-mission entry that earns rewards on the settle page; -1 is the
     * default and is also restored after the rewards reach step 5, which turns every later 1..14
     * check off.
     */
    var missionOrder: Int = -1
    lateinit var eventParams: BookDetailEventParams
    /**
     * Guards praiseRunnable; scheduleRewards turns it off so the praise dialog cannot pop up over
     * the rewards, and onRewardsFinished turns it back on.
     */
    var showPraiseEnabled = true
    var openVipView: OpenVipBigView? = null
    var eventInterceptView: EventInterceptView? = null
    val moduleViewModel: ModuleViewModel by viewModel()
    /**
     * Set in onStop and cleared by the next onResume, which uses it so that it resumes the game
     * only after a real stop.
     */
    var isStopped = false
    /**
     * Marks the module as ended; restartGame and the replay path clear it, exitFollowReadReplay
     * sets it again.
     */
    var gameFinished = false
    /**
     * While true, SubscribeRecommendHandler stops pushing recommendations into the quit view;
     * restartGame clears it.
     */
    var settleShowing = false
    /**
     * Dismissed and dropped before the quit dialog or the VIP intercept is shown, so neither
     * overlaps it.
     */
    var popupWindow: PopupWindow? = null
    var isRecap = false
    var isListen = false
    /**
     * Optional list of newcomer recommendations from the "recommend_data" extra; the login_rec
     * back-press flow depends on whether it is present.
     */
    var newcomerRecommendData: GetNewcomerRecommendPicbooksResponseData? = null

    // 游戏资源下载相关
    private lateinit var resourceUrl: String
    /**
     * A test game skips the study record and recommendation fetches, shares nothing, and moves to
     * the next module without asking the view model.
     */
    var isTestGame: Boolean = false

    // 游戏资源加载相关
    lateinit var gameId: String
    /**
     * Requested only in record modules (see getRequiredPermissions) and checked again before
     * entering the game.
     */
    val recordAudioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)
    /**
     * The IHandler ignores messages, so this handler only runs posted runnables; finish and
     * onDestroy drop everything still queued on it.
     */
    val mHandler = WeakHandler(WeakHandler.IHandler { })
    /**
     * Built on first use by VoiceTipsPlayerFactory.
     */
    private val voiceTipsPlayer by lazy(VoiceTipsPlayerFactory)
    /**
     * Built on first access; any load error it reports goes through onLoadError, which shows a
     * toast and finishes the game a second later. Every game lifecycle call and postEvent in this
     * activity goes through this controller.
     */
    val mBookView: GameController by lazy { GameViewController(this) { onLoadError(it) } }

    /**
     * Posted five seconds after a sharing settle page with a score above 1; each settle button
     * removes it, and showPraiseEnabled can still suppress it when it fires.
     */
    var praiseRunnable: Runnable = Runnable {
        if (showPraiseEnabled) {
            showPraiseDialog("speaking_path")
        }
    }

    /**
     * Registered with GamePreLoadManager.startDownload in onCreate and removed from
     * GamePreLoadManager.urlListeners in onDestroy under the same URL key, so it must be this one
     * instance.
     */
    val preloadCallback = object : PreloadCallback {
        override fun onStart() {}
        override fun onProgress(percent: Int) {
            runOnUiThread {
                LogDelegator.d("EbGameActivity", "onPreloadProcess progress=$percent")
                // Once the game has reported itself ready, later progress is ignored, so the bar
                // does not move back.
                if (gameLoadSuccess) {
                    return@runOnUiThread
                }
                // 下载完成前进度最多显示 99
                val process = if (percent >= 100) 99 else percent
                findViewById<BookLoadingView>(R.id.l8).setProgress(process)
            }
        }

        override fun onPreloadFinish(code: Boolean, msg: Exception?) {
            // Posts onto mHandler instead of acting inside the callback; success sets resLoadFlag,
            // resumes the game controller and tries to enter, while failure ends the game with the
            // reason "fail_game_resource".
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

    /**
     * Validates the extras and finishes early when the book, module, game resource id or download
     * URL is missing, then fills the tracking parameters, starts the study-record fetch, the game
     * load, the loading video and the resource download in parallel, and subscribes to the view
     * model's results. The order matters: the content view must exist before attachView and the
     * findViewById calls, and the tracker fields must be filled before any event reads
     * commonParams.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 设置常亮并全屏显示
        ExViewUtil.setImmersiveMode(window)
        // The window flags are set before super.onCreate, so they already apply when the first
        // layout happens.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        // Stops when the activity is already finishing after super.onCreate, before any extras are
        // read.
        if (isFinishing) {
            return
        }
        val bundle = intent.extras
        // Both serialized book and module are required; without either, the activity finishes at
        // once.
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
        // Nullable cast: an absent "recommend_data" extra leaves this null and disables the
        // newcomer recommendations on the quit dialog.
        newcomerRecommendData =
            bundle.getSerializable("recommend_data") as GetNewcomerRecommendPicbooksResponseData?
        if (moduleInfo.game?.resId == null) {
            finish()
            return
        }
        eventParams = bundle.getSerializable("book_detail_event_params") as BookDetailEventParams
        // getInt returns 0 when the extra is missing, which falls outside the 1..14 mission range,
        // so no rewards are scheduled.
        missionOrder = bundle.getInt("mission_order")
        rightDays = bundle.getInt("right_days", 0)
        recommendSign = bundle.getString("recommend_sign")
        // enterFrom drives every "login_rec" branch in this class, which skips the study record,
        // picks the back-press path and decides whether the rewards end the game.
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

        // Status 1 moves to 2 on entry; ModuleFinishedHandler later moves 2 to 4, so a book that
        // was already past 1 keeps its status here.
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
        // Joins the tags with ", " between them: tags with ids 5 and 8 and names A and B give "5,
        // 8" and "A, B"; no tags leave both strings empty.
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
        // commonParams is the shared map that every tracking event in this class copies into a new
        // JSONObject, so it must be filled before the first event below.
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

        // Resets the shared load timer for this session; realEnterGame later sets moduleType and
        // startTime, and onStop and onResume add up the time in between.
        GameLoadTimer.startTime = 0L
        GameLoadTimer.totalTime = 0L
        GameLoadTimer.moduleType = 0
        GameLoadTimer.segmentPending = false
        GameLoadTimer.stepCount = 0
        GameLoadTimer.errorCount = 0
        setContentView(R.layout.ad)
        // The game view can only be attached after setContentView has inflated its container.
        mBookView.attachView(findViewById(R.id.l6))

        // 学习记录
        studyIdLoaded = false
        // Regular entries ask the view model for a study record and for recommendations;
        // studyIdLoaded stays false until StudyIdEventHandler sees the record.
        if (!isTestGame && enterFrom != "login_rec") {
            moduleViewModel.enterModule(
                picBookInfo.course?.classId,
                moduleInfo.id,
                eventParams.bookListId
            )
            moduleViewModel.fetchRecommendBooks(
                moduleInfo.moduleType,
                picBookInfo.id,
                eventParams.enterScene,
                eventParams.enterObjId,
                false
            )
        } else {
            // Test games and login_rec entries create no study record, so this entry gate is
            // opened at once.
            studyIdLoaded = true
        }

        LogDelegator.d("EbGameActivity", "bindView gameId=$gameId")
        // 语音悬浮窗
        if (isRecordModule()) {
            // Record modules get the speak control view in its own full-size container; it stays
            // invisible until realEnterGame shows it.
            findViewById<FrameLayout>(R.id.a3n).visible()
            speakControlView = SpeakControlView(this)
            speakControlView?.invisible()
            findViewById<FrameLayout>(R.id.a3n).addView(
                speakControlView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // The renderView callbacks forward follow-read activity to the game as events: the
            // help button's visibility, academyQuestion start, whether a follow-read line
            // succeeded, and exitAnswer; the final callback is ignored.
            speakControlView?.renderView(
                picBookInfo.id,
                picBookInfo.level - 1,
                isTestGame,
                { _, visibility, _ ->
                    mBookView.postEvent("eb.clickHelpButton", JSONObject().apply {
                        put("visibility", visibility)
                    })
                },
                {
                    mBookView.postEvent("eb.academyQuestion", JSONObject().apply {
                        put("start", it)
                    })
                },
                { isSuccess, _, _, _, _ ->
                    mBookView.postEvent("eb.followLine", JSONObject().apply {
                        put("isSuccess", isSuccess)
                    })
                },
                {
                    mBookView.postEvent("eb.exitAnswer", JSONObject())
                }
            ) { _, _ -> }
        }
        // 游戏加载
        LogDelegator.d("EbGameActivity", "realLoadGame")
        // The loading view is shown before the game starts loading, so the game is never seen
        // half-built.
        findViewById<BookLoadingView>(R.id.l8).visibility = View.VISIBLE
        mBookView.startGame(picBookInfo, moduleInfo, isTestGame)
        // 游戏加载动画播放
        findViewById<BookLoadingView>(R.id.l8).setOnVideoCompleteListener(PlaybackCompletionListener(this))
        // Module types 1 and 3 have their own loading videos; every other type, record module 4
        // included, uses game_load_4.mp4.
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

        if (isRecordModule()) {
            // In record modules a change in the loading video's playback asks the game to disable
            // its volume, so its sound does not overlap the loading video.
            findViewById<BookLoadingView>(R.id.l8).setPlayChangedCallback {
                mBookView.postEvent("eb.volumeEnable", JSONObject().apply {
                    put("disable", true)
                })
            }
            findViewById<BookLoadingView>(R.id.l8).registerPauseBeforePlay()
        }

        // 结算结果
        moduleViewModel.selectSubscribe(
            this,
            ModuleState::summaryStatus,
            ModuleState::followModuleSummary,
            ModuleState::followSummaryTs,
            UniqueOnly(UUID.randomUUID().toString()),
            ModuleFinishedHandler(this)
        )
        // 学习id
        moduleViewModel.selectSubscribe(
            this,
            ModuleState::enterModuleStatus,
            ModuleState::studyId,
            UniqueOnly(UUID.randomUUID().toString()),
            StudyIdEventHandler(this)
        )
        // 阅读任务完成
        moduleViewModel.selectSubscribe(this, ModuleState::recommendStatus, subscriber = StageEventHandler(this))
        // 推荐学习路线
        moduleViewModel.selectSubscribe(
            this,
            ModuleState::settleRecommendBooks,
            UniqueOnly(UUID.randomUUID().toString()),
            SubscribeRecommendHandler(this)
        )
        // 结算页推荐: the list fetched once the module is finished
        moduleViewModel.selectSubscribe(this, ModuleState::recommendBooks, subscriber = SettleRecommendHandler(this))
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
        // The entry event carries the module's status at entry under "step_status"; no tracker
        // means no event.
        val trackerManager = getGGLTrackerManagerDelegator()
        if (trackerManager != null) {
            val params = JSONObject(GameReadingTracker.commonParams)
            params.put("step_status", moduleInfo.status)
            trackerManager.onEvent("book_reading_entry", params)
        }
        // Registered under a WeakReference key; a new WeakReference would not equal this one, so
        // onDestroy removes the entry by comparing the referent instead of looking the key up.
        BridgeStatRegistry.stateByContext[WeakReference(context)] =
            QualityGameContext(GameReadingTracker.getStat())
        // A missing enterFrom is sent as an empty string.
        StatFacade.sendStart(
            GameReadingTracker.getStat(), StatParamsBuilder.create()
                .addParam(
                    "g_game_load_from" to (GameReadingTracker.enterFrom ?: "")
                )
        )
        runSafely {
            // The download's progress and result come back through preloadCallback.
            GamePreLoadManager.startDownload(gameId, resourceUrl, preloadCallback)
        }
        // Marks when loading began, after every start step above has been issued.
        GameLoadTimer.beginTime = System.currentTimeMillis()
    }

    /**
     * Module type 4 is the record (follow-read) module: it needs the microphone, shows the speak
     * control view and pauses on the permission check.
     */
    fun isRecordModule() = moduleInfo.moduleType == 4

    /** Follow-read runs in record modules, where the speak control view reads the sentences. */
    fun isFollowReadEnabled() = isRecordModule()

    /** The game-end bridge's name for gameFinished: set on the game's end, cleared by a replay. */
    var isGameEnd: Boolean
        get() = gameFinished
        set(value) { gameFinished = value }

    /** The read mission's sign that came with the book; finishing the mission posts it. */
    val readMissionSign: String?
        get() = recommendSign

    /**
     * Callable from every gate (preload finish, game ready, loading video end, study id) and does
     * nothing until the last of the four flags is set, so whichever event arrives last enters the
     * game. needResumeGame is false only when called from GameReadyRunnable.
     */
    fun realEnterGame(needResumeGame: Boolean = true) {
        LogDelegator.d(
            "EbGameActivity",
            "realEnterGame gameLoadSuccess=$gameLoadSuccess, " +
                    "loadingMusicSuccess=$loadingMusicSuccess, studyIdLoaded=$studyIdLoaded, " +
                    "needResumeGame=$needResumeGame, resLoadFlag=$resLoadFlag"
        )
        // A record module without microphone access leaves before any flag is checked, so
        // gameEntered stays false and the loading screen stays up.
        if (isRecordModule() && !hasAllPermissions(recordAudioPermissions)) {
            return
        }
        // All four must be true: for example, a finished download with the study id still pending
        // only logs and returns, and the later StudyIdEventHandler call then enters.
        if (gameLoadSuccess && loadingMusicSuccess && studyIdLoaded && resLoadFlag) {
            gameEntered = true

            // The loading bar only reaches 100 here; the preload callback caps it at 99.
            findViewById<BookLoadingView>(R.id.l8).setProgress(100)
            loadingDialog?.dismiss()
            loadingDialog = null
            // GameReadyRunnable passes false, so a game that has just reported itself ready is not
            // resumed and shown a second time.
            if (needResumeGame) {
                mBookView.onResume()
                mBookView.onShow()
            }
            // 加载页淡出，显示游戏
            createSequence {
                onEnd = {
                    if (findViewById<FrameLayout>(R.id.zh).visibility != View.VISIBLE) {
                        findViewById<FrameLayout>(R.id.zh).visibility = View.VISIBLE
                        findViewById<BookLoadingView>(R.id.l8).alpha = 0.0f
                    }
                }
            }.start()

            if (isRecordModule()) {
                // The speak view was added invisible in onCreate, and is shown only now that the
                // game is on screen.
                speakControlView?.visible()
                speakControlView?.onPageChanged()
            }
            // The play timer starts at entry; onStop and onResume add up the time between them
            // unless a segment is pending.
            GameLoadTimer.moduleType = moduleInfo.moduleType
            GameLoadTimer.startTime = System.currentTimeMillis()
            GameLoadTimer.totalTime = 0

            GameReadingTracker.reportPageLoading("success")
            // Once this module is playing, the later modules' games start downloading.
            preloadModuleResources()
        }
    }

    /**
     * Only mission entries (missionOrder 1 to 14) get rewards; with any other value, the call does
     * nothing. It turns off praise and input, pauses the settle timer, and after rewardDelay
     * ScheduleRewardsAction shows the rewards dialog, whose dismiss listener turns input back on
     * and resumes the timer.
     */
    fun scheduleRewards(rewardDelay: Long) {
        if (missionOrder in 1..14) {
            showPraiseEnabled = false
            if (eventInterceptView == null) {
                eventInterceptView = findViewById(R.id.h1)
            }
            // Posts "true" on the "get_awarded" bus channel, so other listeners learn that rewards
            // are being given.
            LiveEventBus.get<String>("get_awarded").post("true")
            val request = PostUserInteractionSendEventRequest()
            request.key = "read_task_popup"
            // Sends the "read_task_popup" interaction event without waiting: both the success and
            // error handlers are empty.
            Pb_Service.postUserInteractionSendEventRxJava(request)
                .subscribeOn(PrekScheduler.io())
                .observeOn(PrekScheduler.main())
                .subscribe({}, {})
            // 奖励播放期间禁止交互
            eventInterceptView?.setEventEnable(false)
            settleView?.timerPause()
            // The rewards dialog is built only when this delayed action runs, via
            // RewardsDialogFactory.
            postDelayAction(rewardDelay, ScheduleRewardsAction(this))
        }
    }

    /**
     * Drops the current book from the newcomer list and keeps at most the first three: five
     * entries that include this book give four others and return the first three of them; a null
     * list gives an empty one.
     */
    fun getRecommendPicBooks(): List<NewcomerPicBook> {
        val listA = mutableListOf<NewcomerPicBook>()
        newcomerRecommendData?.data?.forEach {
            if (picBookInfo.id != it.id) {
                listA.add(it)
            }
        }
        return listA.subList(0, minOf(listA.size, 3))
    }

    /**
     * The same steps as onLoadError with a fixed reason: the toast shows now, the game finishes
     * after a second, and the report goes out right away.
     */
    fun fetchStudyIdFailed() {
        showToast(getString(R.string.f))
        postDelayAction(1000L) {
            finishGame()
        }
        GameReadingTracker.reportPageLoading("fail_nostudyid")
    }

    /**
     * Only login_rec entries are sent back to the app home, because they did not come from a page
     * inside the app to return to.
     */
    fun goHomeIfLoginRec() {
        if (enterFrom == "login_rec") {
            SmartRouter.buildRoute(
                this,
                "//ggl/home/app_home"
            ).open()
        }
    }

    /**
     * Shows the error toast, finishes the game after a second, and reports fromType as the loading
     * result; the preload, the game controller and the view-model handlers all call it.
     */
    fun onLoadError(fromType: String) {
        showToast(getString(R.string.f))
        postDelayAction(1000L) {
            finishGame()
        }
        GameReadingTracker.reportPageLoading(fromType)
    }

    private fun showSettleFailedToast() {
        showToast("结算失败")
    }

    /**
     * A vipPermit above 1 marks the module as VIP-gated; LevelEndRunnable then stops play at the
     * intercept level, and PicbookDetailConsumer drops the VIP view once the refreshed module is
     * no longer gated.
     */
    fun hasVipPermit(): Boolean {
        return moduleInfo.vipPermit > 1
    }

    /**
     * Replays the module from the settle page: it restarts the speak view, clears the finished
     * flag, asks for a new study record (except in test games), removes the settle view after a
     * short delay and tells the game to restart.
     */
    fun restartGame() {
        if (isRecordModule()) {
            speakControlView?.setVisible()
            speakControlView?.restart()
        }
        gameFinished = false
        if (!isTestGame) {
            studyIdLoaded = false
            // studyIdLoaded is cleared first, so StudyIdEventHandler opens it again when the new
            // record arrives; with the other gates still open, that call re-runs realEnterGame.
            moduleViewModel.enterModule(
                picBookInfo.course?.classId,
                moduleInfo.id,
                eventParams.bookListId
            )
        }
        // The settle page leaves 100 ms later, not at once.
        removeSettleViewDelayed()
        settleShowing = false
        mBookView.postEvent("eb.onRestart", JSONObject())
        GameReadingTracker.reportButtonClick("settlement_again")
    }

    /**
     * Reads the current module state once to report the quit popup; rec_type is only added when
     * recommendations exist, so an empty or null list sends has_rec 0 and no rec_type.
     */
    fun reportQuitPopoShow() {
        withState(moduleViewModel) {
            val moduleType = moduleInfo.moduleType
            val isRead = picBookInfo.studyStatus
            val isAnyBookFinished = if (it.userHasRead) 1 else 0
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
        // For each newcomer book, only the game of its first course module is downloaded; a book
        // without one is skipped, and a matching resource entry is needed before anything
        // downloads.
        newcomerRecommendData?.data?.forEach {
            val gameResId = it
                .course
                ?.modules
                ?.getOrNull(0)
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

    /**
     * Unregisters this activity from the preload listeners and the stat registry, destroys the
     * game controller and dismisses any loading dialog, then drops every runnable still queued on
     * mHandler so none runs after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogDelegator.d("EbGameActivity", "onDestroy")
        runSafely {
            // 注销下载回调
            val key = MiniGameUtils.getFullUrl(resourceUrl)
            GamePreLoadManager.urlListeners[key]?.remove(preloadCallback)
            // An explicit iterator lets entries be removed while walking the map; only the entry
            // whose weak key still points at this activity goes.
            val iterator = BridgeStatRegistry.stateByContext.entries.iterator()
            while (iterator.hasNext()) {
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

    /**
     * Resumes the game only after a real stop and only once the loading-video, study-id and
     * resource gates are open; while the VIP view is up the game stays paused.
     */
    override fun onResume() {
        super.onResume()
        LogDelegator.d(
            "EbGameActivity",
            "onResume stop=$isStopped, loadingMusicSuccess=$loadingMusicSuccess, " +
                    "studyIdLoaded=$studyIdLoaded，isShowing=${quitConfirmView?.isShowing()}"
        )
        if (isStopped) {
            isStopped = false
            if (loadingMusicSuccess && studyIdLoaded && resLoadFlag) {
                val isOpenVipViewShow = openVipView?.isShow() ?: false
                if (!isOpenVipViewShow) {
                    // With the quit dialog open, the game resumes without being shown, so it stays
                    // behind the dialog until QuitDismissAction shows it.
                    if (quitConfirmView?.isShowing() == true) {
                        mBookView.onResume()
                    } else {
                        mBookView.onResume()
                        mBookView.onShow()
                    }
                }
            }
        }
        // Starts a new timing span unless a level segment is pending.
        if (!GameLoadTimer.segmentPending) {
            GameLoadTimer.startTime = System.currentTimeMillis()
        }
    }

    /**
     * Marks the stop for onResume, stops the game and adds the elapsed play time to the total
     * unless a segment is pending.
     */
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
            // Immersive mode is set again now and once more 500 ms later, since the first call can
            // be undone while the window is still settling after gaining focus.
            ExViewUtil.setImmersiveMode(window)
            mHandler.postDelayed({
                ExViewUtil.setImmersiveMode(window)
            }, 500L)
        }
    }

    /**
     * Before the game is entered, or while the VIP view shows, back works as usual and the loading
     * is reported as a user exit only when the VIP view is not up. Once playing, back pauses the
     * game and opens the quit dialog, or goes straight home for login_rec entries that came
     * without newcomer data.
     */
    override fun onBackPressed() {
        LogDelegator.d("EbGameActivity", "onBackPressed gameLoadSuccess=$gameLoadSuccess")
        // The condition is true when the game has not been entered yet or when the VIP view is
        // showing.
        if (!(gameEntered && openVipView?.isShow() != true)) {
            if (openVipView?.isShow() != true) {
                GameReadingTracker.reportPageLoading("fail_userexit")
            }
            super.onBackPressed()
            return
        }
        uiThread {
            // A login_rec entry without newcomer data has no recommendations to show, so it
            // finishes and goes home without asking.
            if (newcomerRecommendData == null && isFromLoginRec()) {
                // 回首页
                finishGame()
                goHomeIfLoginRec()
                return@uiThread
            }
            // A second back press while the quit dialog is open does nothing, so only one dialog
            // exists.
            if (quitConfirmView?.isShowing() == true) {
                return@uiThread
            }
            LogDelegator.d("EbGameActivity", "showQuitConfirmDialog")
            // The game is stopped and follow-read audio cut before the dialog opens;
            // QuitDismissAction resumes and shows the game again.
            mBookView.onStop()

            if (isRecordModule()) {
                speakControlView?.stopAudio()
            }
            popupWindow?.dismiss()
            popupWindow = null

            // A new quit view is built for each back press and dropped by QuitDismissAction; the
            // stay-window action leaves the game and the dismiss action resumes it.
            quitConfirmView = GameQuitConfirmView(this)
            findViewById<FrameLayout>(R.id.zh).addView(
                quitConfirmView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            quitConfirmView?.renderView(QuitStayWindowAction(this), QuitDismissAction(this))
            // login_rec entries with newcomer data show up to three newcomer books, whose games
            // start downloading first; every other entry takes the recommendations in the module
            // state.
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
                // This quit view carries no VIP card: the module state holds no VIP price to show.
                withState(moduleViewModel, QuitRecommendHandler(this))
                quitConfirmView?.show()
                reportQuitPopoShow()
            }
        }
    }

    /**
     * Posts onto mHandler, removes the settle view from any parent it still has, then adds it to
     * the input-intercepting container at R.id.h1; adding a view that still has a parent throws,
     * so the removal must come first.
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

    /**
     * Chooses the settle page: the course's last module gets the sharing page built by
     * SettleViewRunnable, any other module gets a SettlementView unless the entry is login_rec,
     * and a login_rec entry in a middle module gets no settle page from here. onSettleShow runs
     * right after the page is added; onVoiceDone runs when its voice ends.
     */
    fun renderSettle(
        followSummary: FollowModuleSummary?,
        onSettleShow: () -> Unit,
        onVoiceDone: () -> Unit,
    ) {
        mHandler.post {
            // True only when the course has modules and the last one is this module; a null or
            // empty list gives false.
            val isLastModule = picBookInfo.course?.modules?.let {
                it.isNotEmpty() && it.last().id == moduleInfo.id
            } ?: false
            if (isLastModule) {
                // Posted once more, so the sharing page is built on a later pass of the handler
                // queue than the check.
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
                // Finishing the first module of the course sets the "fst_path" praise flag.
                val isFirstModule =
                    picBookInfo.course.modules[0].id == moduleInfo.id
                if (isFirstModule) {
                    PraiseFlagBit.setFlagMap("fst_path", true)
                }
                findViewById<EventInterceptView>(R.id.h1).addView(
                    settleView, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                // Called after the view is added and before renderView, so mission rewards can
                // pause the page's timer as it appears.
                onSettleShow()
                settleView?.let {
                    val posterUrl = picBookInfo.posterUrlV2
                    val moduleType = moduleInfo.moduleType
                    // Back leaves the game, restart replays it, next goes on to the next module.
                    it.renderView(
                        posterUrl.orEmpty(),
                        NoLastModuleSettleViewSecondClick(this),
                        picBookInfo, moduleType,
                        NoLastModuleSettleViewClick(this),
                        NoLastModuleNextHandler(this)
                    )
                }
                // Only logs the summary and the current state; nothing is changed.
                withState(moduleViewModel) {
                    LogDelegator.d(
                        "EbGameActivity",
                        "settle summary=$followSummary, state=$it"
                    )
                }
            }
        }
    }

    /**
     * Asks for recommendations with the last argument set to true, unlike the first fetch in
     * onCreate; test games and login_rec entries never fetch them.
     */
    fun refreshRecommend() {
        if (!isTestGame && enterFrom != "login_rec") {
            moduleViewModel.fetchRecommendBooks(
                moduleInfo.moduleType,
                picBookInfo.id,
                eventParams.enterScene,
                eventParams.enterObjId,
                true
            )
        }
    }

    fun isFromLoginRec(): Boolean = enterFrom == "login_rec"

    /**
     * Reports the exit click, with lastIsRecord added, before the game finishes.
     */
    fun onSettlementExit(lastIsRecord: Int?) {
        GameReadingTracker.reportButtonClick("settlement_exit", lastIsRecord)
        finishGame()
    }

    /**
     * Returns at once when the activity is already finishing, so repeated calls from delayed
     * actions stop and destroy the game controller only once.
     */
    fun finishGame() {
        if (isFinishing) {
            return
        }
        mBookView.onStop()
        mBookView.onDestroy()
        finish()
    }

    /**
     * Returns recordDuration unchanged unless the module has a game config, in which case
     * RecordDurationAction rewrites it; the IntRef lets that action hand back the new value.
     */
    fun getRecordDuration(recordDuration: Int): Int {
        val gameConf = moduleInfo.gameConf
        val duration = Ref.IntRef().apply { element = recordDuration }
        runSafely {
            // 游戏配置的录音时长（秒）
            if (gameConf != null) {
                // With recordParamA 1.5, recordParamB 2 and an input of 3000, the result is (1.5 ×
                // 3000 + 2 × 1000) = 6500.
                RecordDurationAction(duration, gameConf, recordDuration).invoke()
            }
        }
        return duration.element
    }

    /**
     * Tells the game whether the silence happened during recording, as the "isRecord" flag of
     * eb.onVoiceSilence.
     */
    fun notifyVoiceSilence(isRecord1: Boolean) {
        mBookView.postEvent("eb.onVoiceSilence", JSONObject().apply {
            put("isRecord", isRecord1)
        })
    }

    /**
     * Test games only show a toast; otherwise ShareRunnable runs on the handler, with isAgain as
     * its fromGame flag, which decides whether the game is stopped and resumed around the share
     * dialog.
     */
    fun shareResult(isAgain: Boolean) {
        if (isTestGame) {
            showToast(R.string.r0)
        } else {
            mHandler.post(ShareRunnable(this, isAgain))
        }
    }

    fun removeSettleViewDelayed() {
        // Runs 100 ms later and removes the current settle view from the intercept container; if
        // settleView has changed by then, the newer view is the one removed.
        mHandler.postDelayed({
            findViewById<EventInterceptView>(R.id.h1).removeView(settleView)
            findViewById<EventInterceptView>(R.id.h1).removeView(settleView)
        }, 100L)
    }

    /**
     * After the base finish, every runnable still queued on mHandler is dropped, so no delayed
     * step runs on a finishing activity.
     */
    override fun finish() {
        super.finish()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Downloads the games of the modules after the current one, taking the current position as the
     * last module of the same type. With module types [1, 3, 4] and a current type of 3, the index
     * becomes 2 and only the type-4 module's game is queued; the set keeps a shared game id from
     * downloading twice.
     */
    private fun preloadModuleResources() {
        var currentModuleIndex = -1
        var moduleCount = 0
        picBookInfo.course?.modules?.forEachIndexed { index, module ->
            if (module.moduleType == moduleInfo.moduleType) {
                currentModuleIndex = index + 1
            }
        }
        moduleCount = picBookInfo.course?.modules?.size ?: 0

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

    /**
     * Skips null entries; a book without a course or modules answers false.
     */
    private fun hasModuleType(moduleType: Int): Boolean {
        picBookInfo.course?.modules?.forEach {
            if (it != null && it.moduleType == moduleType) {
                return true
            }
        }
        return false
    }

    /**
     * Only record modules ask the permission base class for the microphone; the others need no
     * permission.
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

    /**
     * In record modules the loading view resumes once access is granted.
     */
    override fun onPermissionsAccepted(acceptedPermissions: List<String>) {
        LogDelegator.d("EbGameActivity", "permsAllGranted")
        if (isRecordModule()) {
            findViewById<BookLoadingView>(R.id.l8).onResume()
        }
    }

    /**
     * Without the microphone the module cannot run, so the activity finishes.
     */
    override fun onPermissionsRejected(rejectedPermissions: List<String>) {
        // 权限被拒绝，退出游戏
        finish()
    }

    /**
     * Neither flag is set in this class; both are only read into the load-timeout report.
     */
    var isGameDownloaded = false
    var isGameLoaded = false
    /**
     * Set when the rewards dialog closes; scheduleAutoFinish waits for it on mission entries.
     */
    var rewardsDismissed = false

    /** Set while the child replays their follow-read work from the settle page. */
    var replayRequested = false
    /**
     * Reads replayRequested, which SettleViewRunnable's play button sets and exitFollowReadReplay
     * clears.
     */
    val isInFollowReadReplay: Boolean
        get() = replayRequested

    /** The replay has ended: back to the settle page it started from. */
    fun exitFollowReadReplay() {
        // Going back to the settle page: the speak view is hidden and the existing settle view is
        // added to the intercept container again.
        replayRequested = false
        gameFinished = true
        speakControlView?.setGone()
        attachSettleView()
    }

    /** A read mission's book carries its mission sign; finishing it is posted with that sign. */
    fun isReadMission(): Boolean = !recommendSign.isNullOrEmpty()

    /**
     * After the delay, goes on to the next module as the settle page would without a tap: only from
     * a module's settle page that still shows (not left by a tap, "again" among them), and not while
     * the read mission's rewards are up over it (they pause its countdown until closed).
     */
    fun scheduleAutoFinish(delay: Long) {
        postDelayAction(delay) {
            val page = settleView as? SettlementView
            // On a mission entry with missionOrder 3 the move waits until the rewards are
            // dismissed; after the rewards' step 5 resets missionOrder to -1, it goes on without
            // checking rewardsDismissed.
            if (page != null && !page.hasRelease && (missionOrder !in 1..14 || rewardsDismissed)) {
                NoLastModuleNextHandler(this).invoke(false)
            }
        }
    }

    fun goNext() {
        // Same next-module handler as the settle button's, with byClick true, which reports the
        // click and only moves on once the summary has loaded.
        NoLastModuleNextHandler(this).invoke(true)
    }

    fun onLevelMusicStarted(voiceIndex: Int, sentence: String?, globalVoiceIndex: Int, duration: Int) {
        // The level's voice index, sentence, global index and recording duration go to the speak
        // view, with the duration adjusted by getRecordDuration.
        LevelMusicStartCallback(this, voiceIndex, sentence, globalVoiceIndex, duration).invoke()
    }

    fun onLevelMusicEnded() {
        LevelMusicEndCallback(this).invoke()
    }

    /** A test game has no study record, so its settle page shows without a summary. */
    fun onTestGameEnd(summary: FollowModuleSummary?, onSettleShow: () -> Unit, onVoiceDone: () -> Unit) {
        renderSettle(summary, onSettleShow, onVoiceDone)
    }

    /** The game's share button (its shareWork bridge): the share dialog opens over the stopped game. */
    fun setShareEnabled(enabled: Boolean) {
        // Only true starts a share; false does nothing.
        if (enabled) shareResult(true)
    }

    fun shareScore(score: Int) {
        // A share from the game's score sends fromGame false, so the game is neither stopped nor
        // resumed around the dialog.
        LogDelegator.d("EbGameActivity", "share work, score=$score")
        shareResult(false)
    }

    /** The share could not be made. */
    fun onShareFailed(moduleId: String?) {
        LogDelegator.d("EbGameActivity", "share failed, module=$moduleId")
    }

    /**
     * Closes the rewards pause that scheduleRewards opened by turning praise and input back on.
     */
    fun onRewardsFinished() {
        showPraiseEnabled = true
        eventInterceptView?.setEventEnable(true)
    }

    /** Picking one of the recommended first books leaves this game for that book's game. */
    class RecommendBookClickListener(private val activity: GameActivity) : PicBookSelectListener {
        override fun onPicBookSelected(picBook: NewcomerPicBook, position: Int) {
            // Does nothing without newcomer data; otherwise this game finishes before the chosen
            // book's game is opened with the same event parameters.
            val recommendData = activity.newcomerRecommendData ?: return
            activity.finishGame()
            GameServiceDelegate.enterGame(picBook, recommendData, activity.eventParams)
        }
    }

    internal class BookLoadingPauseAction(private val activity: GameActivity) : Function0<Unit> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * When PatchProxy.proxy reports the call as supported, the body is skipped; every nested
         * class here that starts with this check follows the same rule.
         */
        override fun invoke() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    2837
                ).isSupported
            ) return
            // Only the loading stage is paused; once the game has been entered, this action does
            // nothing.
            if (!activity.gameEntered) {
                activity.findViewById<BookLoadingView>(R.id.l8).onPause()
                activity.mBookView.onPause()
            }
        }
    }
    /**
     * Error handler that ignores every failure; PicbookDetailObserver uses it so a failed detail
     * request changes nothing.
     */
    internal object EmptyConsumer : Consumer<Any> {
        override fun accept(t: Any) {
        }
    }
    /**
     * Builds the "explore more" settle page; activity, onVoiceDone and onSettleReady are lateinit
     * and must all be set before run, or run throws.
     */
    class ExpMoreSettleViewRunnable: Runnable {
        lateinit var activity: GameActivity
        lateinit var onVoiceDone: (() -> Unit)
        lateinit var onSettleReady: (() -> Unit)

        override fun run() {
            // onSettleReady runs after the view is created and before renderView, matching the
            // order used by the other settle pages.
            activity.settleView = ExpMoreSettleView(activity).withVoiceCallback { onVoiceDone.invoke() }
            onSettleReady.invoke()
            (activity.settleView as ExpMoreSettleView).renderView{
                GameReadingTracker.reportButtonClick("explore_more")
                SmartRouter.buildRoute(activity, "//ggl/home/app_home").open()
                activity.finishGame()
            }
            activity.findViewById<EventInterceptView>(R.id.h1).addView(activity.settleView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

            // Reports the settlement with true for both flags and an empty recommendation string.
            GameReadingTracker.reportSettlement(true, activity.picBookInfo.studyStatus, true, "", activity.moduleInfo.status)
        }
    }
    /**
     * A property reference for ModuleState.followModuleSummary; get falls back to reading the
     * field when PatchProxy does not take the call, and the name, owner and JVM getter signature
     * describe that field.
     */
    object FollowModuleSummaryProperty : PropertyReference1() {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun get(receiver: Any?): Any? {
            val iFixRet = PatchProxy.proxy(arrayOf<Any?>(receiver), this, changeQuickRedirect, false, 2920)
            return if (iFixRet.isSupported) iFixRet.result else {
                (receiver as ModuleState).followModuleSummary
            }
        }

        override val name: String
            get() = "followModuleSummary"

        override fun getOwner(): KDeclarationContainer {
            val iFixRet = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2921)
            return if (iFixRet.isSupported) iFixRet.result as KDeclarationContainer else {
                Reflection.getOrCreateKotlinClass(ModuleState::class.java)
            }
        }

        override fun getSignature(): String = "getFollowModuleSummary()Lcom/dallaren/android/eb/logic/proto/Pb_Service\$FollowModuleSummary;"
    }
    /**
     * 录音结果上报回调
     */
    object FollowReadSpeechTracker : (String, Long) -> Unit {

        /**
         * Reports a recorded speech result with its status and duration on top of the common
         * tracking parameters; nothing is sent when there is no tracker.
         */
        override fun invoke(status: String, duration: Long) {
            val trackerManager = getGGLTrackerManagerDelegator()
            if (trackerManager != null) {
                val params = JSONObject(GameReadingTracker.commonParams)
                params.put("status", status)
                params.put("duration", duration)
                trackerManager.onEvent("dev_submit_user_speech", params)
            }
        }
    }
    /**
     * Same pattern as FollowModuleSummaryProperty, for the Long followSummaryTs field.
     */
    object FollowSummaryTsProperty : PropertyReference1() {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun get(receiver: Any?): Any? {
            val iFixRet = PatchProxy.proxy(arrayOf<Any?>(receiver), this, changeQuickRedirect, false, 2922)
            return if (iFixRet.isSupported) iFixRet.result else {
                (receiver as ModuleState).followSummaryTs
            }
        }

        override val name: String
            get() = "followSummaryTs"

        override fun getOwner(): KDeclarationContainer {
            val iFixRet = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2923)
            return if (iFixRet.isSupported) iFixRet.result as KDeclarationContainer else {
                Reflection.getOrCreateKotlinClass(ModuleState::class.java)
            }
        }

        override fun getSignature(): String = "getFollowSummaryTs()J"
    }
    class GameActivityViewModelInitializer<VM : BaseMvRxViewModel<ModuleState>>(
        private val activity: FragmentActivity,
        private val viewModelClass: KClass<VM>,
        private val viewModelClassInlined: KClass<VM>
    ) : Function0<VM> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Unless PatchProxy takes the call, returns the view model scoped to the given activity,
         * created through MvRxViewModelProvider with the intent's "mvrx:arg" extra as its argument
         * and the class name as its key.
         */
        override fun invoke(): VM {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this, changeQuickRedirect, false,
                2833
            )
            if (result.isSupported) return result.result as VM
            return MvRxViewModelProvider.get(
                viewModelClass.java,
                ModuleState::class.java,
                ActivityViewModelContext(activity, activity.intent.extras?.get("mvrx:arg")),
                viewModelClassInlined.java.name
            )
        }
    }
    internal class GameReadyRunnable(private val activity: GameActivity) : Runnable {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * The game has reported itself ready: the flag is set, and if any other gate is still
         * closed the game is paused, so it does not run behind the loading screen; with every gate
         * open it enters without resuming again.
         */
        override fun run() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    2854
                ).isSupported
            ) return
            activity.gameLoadSuccess = true
            LogDelegator.d(
                "EbGameActivity",
                "onGameReady gameLoadSuccess=" + activity.gameLoadSuccess + ", loadingMusicSuccess=" + activity.loadingMusicSuccess + ", studyIdLoaded" +
                        "=" + activity.studyIdLoaded + ", resLoadFlag=" + activity.resLoadFlag
            )
            if (!activity.loadingMusicSuccess || !activity.studyIdLoaded || !activity.resLoadFlag) {
                activity.mBookView.onPause()
            } else {
                activity.realEnterGame(false)
            }
        }
    }
    /**
     * Handles the end of a level: play normally goes on, but a VIP-gated module stops at a fixed
     * level and shows the VIP intercept.
     */
    internal class LevelEndRunnable(private val activity: GameActivity, private val targetLevel: Int, private val level: Int, private val isManual: Int) : Runnable {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun run() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    2846
                ).isSupported
            ) return
            // The intercept applies only when hasVipPermit is true and either targetLevel is 2 in
            // a type-1 module or targetLevel is 3 in a type-3 module. With vipPermit 2 in a type-1
            // module, targetLevel 2 intercepts while targetLevel 3 plays on; with vipPermit 1,
            // nothing intercepts.
            if (!activity.hasVipPermit() || (targetLevel != 2 || activity.moduleInfo.moduleType != 1) && (targetLevel != 3 || activity.moduleInfo.moduleType != 3)) {
                LogDelegator.d("EbGameActivity", "levelEnd level=$level, targetLevel=$targetLevel, isManual=$isManual")
                if (activity.isRecordModule()) {
                    activity.speakControlView?.onPageChanged()
                }
                // A new timing segment starts, and errorCount on the timer is set to targetLevel.
                GameLoadTimer.startSegment()
                GameLoadTimer.errorCount = targetLevel
            } else {
                // Any popup is dismissed first, and a new VIP view replaces any earlier one, drawn
                // over the intercept container.
                activity.popupWindow?.dismiss()
                activity.popupWindow = null
                activity.openVipView = OpenVipBigView(activity)
                activity.openVipView?.renderView(activity.findViewById<EventInterceptView>(R.id.h1),
                    {
                        // Closing the intercept leaves the game and reports the close with the
                        // temporary-free flag; paying opens the sale page for location 4 only if
                        // one is configured.
                        activity.finish()
                        GameReadingTracker.reportInterceptPopup(targetLevel, activity.moduleInfo.vipPermit, if (activity.picBookInfo.isTempFree) 1 else 0, "close")
                        GameLoadTimer.reportStep("book_intercept", 2)
                    }, {
                        TccConfigAdiDelegate.getSaleUrlByLocation(4)?.let { saleUrl -> openWebPage(activity, saleUrl, false) }
                        GameReadingTracker.reportInterceptPopup(targetLevel, activity.moduleInfo.vipPermit, if (activity.picBookInfo.isTempFree) 1 else 0, "pay_member")
                    })
                // The game stays paused behind the intercept; PicbookDetailConsumer resumes it
                // once the refreshed module is no longer gated.
                activity.mBookView.onPause()
                if (!PatchProxy.proxy(
                        arrayOf<Any>(targetLevel),
                        GameReadingTracker,
                        GameReadingTracker.changeQuickRedirect,
                        false,
                        3186
                    ).isSupported
                ) {
                    val trackerManager = getGGLTrackerManagerDelegator()
                    if (trackerManager != null) {
                        val params = JSONObject(GameReadingTracker.commonParams)
                        params.put("page_name", "book_reading_detail")
                        params.put("popup_name", "book_intercept_popup")
                        params.put("intercept_book_num", targetLevel)
                        // Post-increment: the first intercept reports the counter's current value,
                        // and the next one reports one more.
                        params.put("intercept_step_cnt", GameReadingTracker.interceptStepCount++)
                        params.put("intercept_total_cnt", Counter.count)
                        trackerManager.onEvent("popup_show", params)
                    }
                }
            }
        }
    }
    class LevelMusicEndCallback(private val activity: GameActivity): () -> Unit {
        /**
         * The speak view learns that the level's audio has ended.
         */
        override fun invoke() {
            activity.speakControlView?.onAudioPlayEnd()
        }
    }
    class LevelMusicStartCallback(
        private val activity: GameActivity,
        private val voiceIndex: Int,
        private val sentence: String?,
        private val globalVoiceIndex: Int,
        private val duration: Int
    ): () -> Unit {
        override fun invoke() {
            // A null sentence is sent as an empty string, and the duration goes through
            // getRecordDuration before the speak view is told that playback started.
            activity.speakControlView?.bindData(voiceIndex, sentence.orEmpty(), globalVoiceIndex, activity.getRecordDuration(duration))
            activity.speakControlView?.onAudioPlayStart()
        }
    }
    class MBookViewCallback(private val activity: GameActivity): (String?) -> Unit {
        /**
         * A non-null silent name counts as a silence while recording.
         */
        override fun invoke(silentName: String?) {
            activity.notifyVoiceSilence(silentName != null)
        }
    }
    class ModuleFinishedHandler(
        private val activity: GameActivity
    ) : Function3<Int, Pb_Service.FollowModuleSummary?, Long, Unit> {
        companion object {
            @JvmStatic var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Status 2 means the module summary has arrived: the share info and recommendations are
         * fetched, audio stops, the module is marked finished, and the settle page is rendered;
         * status 3 ends the game with a load error, and other statuses are ignored.
         */
        override fun invoke(type: Int, summary: Pb_Service.FollowModuleSummary?, time: Long) {
            if (PatchProxy.proxy(arrayOf(type, summary, time), this, changeQuickRedirect, false, 2926).isSupported) return
            when(type) {
                2 -> {
                    // Fetching the share info now lets ShareStateHandler find it when the settle
                    // page's share button is used.
                    activity.moduleViewModel.fetchShareInfo(activity.moduleInfo.id)
                    activity.speakControlView?.stopAudio()
                    activity.moduleViewModel.fetchRecommendBooks(activity.moduleInfo.moduleType, activity.picBookInfo.id, activity.eventParams.enterScene, activity.eventParams.enterObjId, true)
                    if (!PatchProxy.proxy(arrayOf<Any?>(activity, summary), null, GameActivity.changeQuickRedirect, true, 3028).isSupported
                        && !PatchProxy.proxy(arrayOf<Any?>(summary), activity, GameActivity.changeQuickRedirect, false, 3019).isSupported) {
                        //模块此前未完成时 lifetime_first 为 1
                        val lifetimeFirst = if (activity.moduleInfo.status != 3) 1 else 0
                        activity.moduleInfo.status = 3
                        // "book_readed" is reported only when the summary says the course was
                        // studied.
                        if (summary != null && summary.courseStudied) {
                            if (!PatchProxy.proxy(arrayOf<Any?>(lifetimeFirst.toByte()), GameReadingTracker, GameReadingTracker.changeQuickRedirect, false, 3221).isSupported) {
                                val trackerManager = getGGLTrackerManagerDelegator()
                                if (trackerManager != null) {
                                    val params = JSONObject(GameReadingTracker.commonParams)
                                    params.put("lifetime_first", lifetimeFirst)
                                    params.put("step_status", 3)
                                    trackerManager.onEvent("book_readed", params)
                                }
                            }
                        }
                        // Status 2, set on entry, becomes 4 on completion; other statuses stay as
                        // they are.
                        if (activity.picBookInfo.studyStatus == 2) {
                            activity.picBookInfo.studyStatus = 4
                        }
                    }
                    // Runs as the settle page appears: mission entries pause the page's countdown,
                    // block input and schedule the rewards a second later.
                    val onSettlePageStart = {
                        if (!PatchProxy.proxy(arrayOf<Any>(), this, null, false, 2924).isSupported) {
                            //结算期间禁用事件拦截 view 点击
                            if (activity.missionOrder in 1..14) {
                                //结算期间暂停倒计时
                                activity.settleView?.timerPause()
                                //禁用页面点击事件
                                if (activity.eventInterceptView == null) {
                                    activity.eventInterceptView = activity.findViewById(R.id.h1)
                                }
                                activity.eventInterceptView?.setEventEnable(false)
                                // The mission rewards follow a second after the settle page
                                // appears; closing them turns input back on.
                                activity.scheduleRewards(1000L)
                            }
                        }
                    }
                    // Passed as the settle page's voice-done callback, so when its voice ends the
                    // module moves on to the next one after 10 ms, subject to scheduleAutoFinish's
                    // checks.
                    val onShowNextModule = {
                        if (!PatchProxy.proxy(arrayOf<Any>(), this, null, false, 2925).isSupported) {
                            activity.scheduleAutoFinish(10L)
                        }
                    }
                    if (!PatchProxy.proxy(arrayOf<Any?>(activity, summary, onSettlePageStart, onShowNextModule), null, GameActivity.changeQuickRedirect, true, 2934).isSupported) {
                        activity.renderSettle(summary, onSettlePageStart, onShowNextModule)
                    }
                    // Reports this book's module as finished to the module controller.
                    ModuleControllerDelegate.moduleFinished(activity.picBookInfo.id)
                }
                3 -> {
                    activity.onLoadError("fail_game_resource")
                }
            }
        }
    }
    internal class NoLastModuleDelayedAction(
        private val outer: NoLastModuleStateListener
    ) : () -> Unit {

        override fun invoke() {
            // Reaches the activity through the state listener and its next handler, then finishes
            // the game.
            outer.outer.activity.finishGame()
        }
    }
    internal class NoLastModuleNextHandler(
        val activity: GameActivity
    ) : (Boolean) -> Boolean {
        /**
         * Leaving the settle page for the next module: a finishing activity returns true at once,
         * a test game opens the next module without checking state, and every other case lets
         * NoLastModuleStateListener decide from the current summary status.
         */
        override fun invoke(byClick: Boolean): Boolean {
            if (activity.isFinishing) {
                return true
            }
            if (activity.isTestGame) {
                activity.finishGame()
                ModuleControllerDelegate.openNextModule(activity.moduleInfo.key)
                return true
            } else {
                return withState(activity.moduleViewModel, NoLastModuleStateListener(this, byClick))
            }
        }
    }
    internal class NoLastModuleSettleViewClick(
        private val activity: GameActivity
    ) : (View) -> Unit {
        /**
         * The settle page's replay button restarts this module.
         */
        override fun invoke(view: View) {
            activity.restartGame()
        }

    }
    internal class NoLastModuleSettleViewSecondClick(
        private val activity: GameActivity
    ) : (View) -> Unit {
        /**
         * The settle page's back button leaves the game.
         */
        override fun invoke(view: View) {
            activity.finishGame()
        }

    }
    internal class NoLastModuleSettleViewTracker(
        private val activity: GameActivity,
        private val followSummary: Pb_Service.FollowModuleSummary?
    ) : (ModuleState) -> Unit {
        /**
         * Reports the settlement, treating a missing isFirst as false and passing the joined
         * recommendation methods of the current state.
         */
        override fun invoke(state: ModuleState) {
            GameReadingTracker.reportSettlement(
                followSummary?.isFirst ?: false,
                activity.picBookInfo.studyStatus,
                false,
                GameReadingTracker.joinRecMethods(state.recommendBooks),
                activity.moduleInfo.status
            )
        }
    }
    internal class NoLastModuleStateListener(
        val outer: NoLastModuleNextHandler,
        private val byClick: Boolean
    ) : (ModuleState) -> Boolean {

        /**
         * Decides from summaryStatus, where 2 means the summary is ready.
         */
        override fun invoke(state: ModuleState): Boolean {
            val summaryStatus = state.summaryStatus
            LogDelegator.d("EbGameActivity", "nextStepListener byClick=${byClick}, summaryStatus=${summaryStatus}")
            // Automatic move: a ready summary opens the next module; anything else shows the wait
            // tip and finishes the game a second later instead of moving on.
            if (!byClick) {
                when (summaryStatus) {
                    2 -> {
                        outer.activity.finishGame()
                        ModuleControllerDelegate.openNextModule(outer.activity.moduleInfo.key)
                        return false
                    }

                    else -> {
                        outer.activity.showToast(outer.activity.getString(R.string.game_next_wait_tip))
                        outer.activity.postDelayAction(1000L, NoLastModuleDelayedAction(this@NoLastModuleStateListener))
                        return true
                    }
                }
            } else {
                // A button press is reported first; status 2 opens the next module, status 3
                // fetches the summary again and shows the locked tip, and any other status only
                // shows the tip.
                GameReadingTracker.reportButtonClick("settlement_next")
                when (summaryStatus) {
                    2 -> {
                        outer.activity.finishGame()
                        ModuleControllerDelegate.openNextModule(outer.activity.moduleInfo.key)
                        return true
                    }
                    3 -> {
                        outer.activity.moduleViewModel.fetchModuleSummary()
                        outer.activity.showToast(outer.activity.getString(R.string.game_next_locked_tip))
                        return false
                    }
                    else -> {
                        outer.activity.showToast(outer.activity.getString(R.string.game_next_locked_tip))
                        return false
                    }
                }
            }
        }
    }
    internal class NoLastModuleVoiceDoneAction(
        private val onVoiceDone: () -> Unit
    ) : () -> Unit {

        /**
         * Forwards to the wrapped callback unchanged.
         */
        override fun invoke() {
            onVoiceDone()
        }
    }
    internal class NoOpHandler : WeakHandler.IHandler {
        // Messages are ignored.
        override fun handleMsg(message: Message) {
        }

        companion object {
            @JvmField
            val NO_OP_HANDLER = NoOpHandler()
        }
    }
    /**
     * 处理绘本详情结果
     */
    internal class PicbookDetailConsumer(
        private val gameActivity: GameActivity,
    ) : Consumer<Pb_Service.GetPicbookDetailResponse> {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Applies a fresh book detail: a non-zero errNo leaves everything as it was; otherwise the
         * book is replaced and the module is refreshed by id.
         */
        override fun accept(t: Pb_Service.GetPicbookDetailResponse) {
            if (PatchProxy.proxy(arrayOf<Any>(t), this, changeQuickRedirect, false, 2913).isSupported) {
                return
            }
            if (t.errNo != 0) return
            gameActivity.picBookInfo = t.data
            // If the refreshed book no longer has a module with this id, moduleInfo keeps the old
            // object.
            gameActivity.picBookInfo.course.modules.find {
                it.id == gameActivity.moduleInfo.id
            }?.let {
                gameActivity.moduleInfo = it
            }
            // Once the module is no longer VIP-gated, the intercept view is released and the
            // paused game resumes, unless the activity is stopped, in which case onResume handles
            // it.
            if (!gameActivity.hasVipPermit()) {
                gameActivity.openVipView?.release()
                gameActivity.openVipView = null
                if (!gameActivity.isStopped) {
                    gameActivity.mBookView.onResume()
                    gameActivity.mBookView.onShow()
                }
            }
        }
    }
    /**
     * 拉取绘本详情
     */
    internal class PicbookDetailObserver(
        private val gameActivity: GameActivity,
    ) : Observer<Any?> {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Any change on the observed source fetches the current book detail on the io scheduler
         * and handles the result on the main thread.
         */
        override fun onChanged(t: Any?) {
            if (PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect, false, 2914).isSupported) {
                return
            }
            Pb_Service.getPicbookDetailRxJava(Pb_Service.GetPicbookDetailRequest().apply {
                id = gameActivity.picBookInfo.id
            }).subscribeOn(PrekScheduler.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PicbookDetailConsumer(gameActivity), EmptyConsumer)
        }
    }
    internal class PlaybackCompletionListener(private val activity: GameActivity) : MediaPlayer.OnCompletionListener {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onCompletion(mediaPlayer: MediaPlayer?) {
            if (PatchProxy.proxy(arrayOf<Any?>(mediaPlayer),
                    this,
                    changeQuickRedirect,
                    false,
                    2836).isSupported
            ) return
            // Opens the loading-video gate; if another gate is still closed, the progress bar
            // appears and a check is scheduled ten seconds later.
            activity.loadingMusicSuccess = true
            if (!activity.gameLoadSuccess || !activity.studyIdLoaded || !activity.resLoadFlag) {
                val loadingView = activity.findViewById<BookLoadingView>(R.id.l8)
                loadingView.setProgressVisibility(View.VISIBLE)
                // Reports a timeout if loading has still not finished after the delay.
                activity.mHandler.postDelayed({
                    if (activity.isFinishing) {
                        return@postDelayed
                    }
                    // The timeout is reported only if, after ten seconds, the activity is not
                    // finishing and a gate is still closed.
                    if (!activity.gameLoadSuccess || !activity.studyIdLoaded || !activity.resLoadFlag) {
                        LogDelegator.d("EbGameActivity", "fail_timeout isFinishing=" + activity.isFinishing + ", gameLoadSuccess=" + activity.gameLoadSuccess + ", " +
                                "studyIdLoaded=" + activity.studyIdLoaded + ", resLoadFlag=" + activity.resLoadFlag)
                        GameReadingTracker.reportPageLoading("fail_timeout")
                        // The extra report with every flag's value goes out only when the resource
                        // has downloaded, so a stall in the game load or study record can be told
                        // apart from a slow download.
                        if (activity.resLoadFlag) {
                            val data = HashMap<String, String>()
                            data["gameId"] = activity.gameId
                            data["gameLoadSuccess"] = activity.gameLoadSuccess.toString()
                            data["studyIdLoaded"] = activity.studyIdLoaded.toString()
                            data["resLoadFlag"] = activity.resLoadFlag.toString()
                            data["reportOnlyDownloadFlag"] = activity.isGameDownloaded.toString()
                            data["reportOnlyLoadFlag"] = activity.isGameLoaded.toString()
                            data["stop"] = activity.isStopped.toString()
                            d_2.ensureNotReachHere("游戏加载超时", data)
                        }
                    }
                }, 10000)
            }
            // Tries to enter right away; it succeeds if this video was the last gate to open.
            activity.realEnterGame()
        }
    }
    /**
     * 关闭退出确认弹窗并恢复游戏
     */
    internal class QuitDismissAction(
        private val gameActivity: GameActivity,
    ) : () -> Unit {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Closing the quit dialog removes it, resumes and shows the game, and reports the choice
         * to stay as false.
         */
        override fun invoke() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2902).isSupported) {
                return
            }
            // 隐藏退出确认弹窗
            gameActivity.quitConfirmView?.hide()
            gameActivity.quitConfirmView = null
            gameActivity.mBookView.onResume()
            gameActivity.mBookView.onShow()
            // 埋点
            GameReadingTracker.reportStayWindowClick(false, gameActivity.moduleInfo.moduleType)
        }
    }
    /**
     * 推荐书籍处理
     */
    internal class QuitRecommendHandler(
        private val gameActivity: GameActivity,
    ) : (ModuleState) -> Unit {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Pushes the module state's recommendations into the open quit dialog; an empty or null
         * list leaves the dialog without them.
         */
        override fun invoke(state: ModuleState) {
            if (PatchProxy.proxy(arrayOf<Any>(state), this, changeQuickRedirect, false, 2904).isSupported) {
                return
            }
            if (!state.recommendBooks.isNullOrEmpty()) {
                gameActivity.quitConfirmView?.let {
                    it.renderRecommendView(
                        state.recommendBooks,
                        gameActivity.picBookInfo.studyStatus,
                        "stay_window_${gameActivity.moduleInfo.moduleType}",
                        GameReadingTracker.commonParams,
                    )
                }
            }
        }
    }
    /**
     * 退出确认弹窗：退出游戏
     */
    internal class QuitStayWindowAction(
        private val gameActivity: GameActivity,
    ) : () -> Unit {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Confirms leaving from the quit dialog: the step and click are reported, the game
         * finishes, and login_rec entries are sent home.
         */
        override fun invoke() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2901).isSupported) {
                return
            }
            GameLoadTimer.reportStep("stay_window", 2)
            // 埋点
            GameReadingTracker.reportStayWindowClick(true, gameActivity.moduleInfo.moduleType)
            gameActivity.finishGame()
            gameActivity.goHomeIfLoginRec()
        }
    }
    /**
     * Same pattern as FollowModuleSummaryProperty, for the Int recommendStatus field.
     */
    object RecommendStatusProperty : PropertyReference1() {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun get(receiver: Any?): Any? {
            val iFixRet = PatchProxy.proxy(arrayOf<Any?>(receiver), this, changeQuickRedirect, false, 2927)
            return if (iFixRet.isSupported) iFixRet.result else {
                (receiver as ModuleState).recommendStatus
            }
        }

        override val name: String
            get() = "recommendStatus"

        override fun getOwner(): KDeclarationContainer {
            val iFixRet = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2928)
            return if (iFixRet.isSupported) iFixRet.result as KDeclarationContainer else {
                Reflection.getOrCreateKotlinClass(ModuleState::class.java)
            }
        }

        override fun getSignature(): String = "getRecommendStatus()I"
    }
    internal class RecordDurationAction(private val recordDuration: Ref.IntRef, private val gameConfig: Pb_Service.GameConf, private val duration: Int) : Function0<Unit> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun invoke() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    2843
                ).isSupported
            ) return
            // The duration becomes recordParamA × duration + recordParamB × 1000, truncated to
            // Int: A = 1, B = 0.5 and 2000 give 2500.
            recordDuration.element =
                (gameConfig.recordParamA.toFloat() * duration + gameConfig.recordParamB.toFloat() * 1000).toInt()
        }
    }
    internal class RewardsDialogFactory(

        val outer: ScheduleRewardsAction
    ) : () -> RewardsDialog {

        override fun invoke(): RewardsDialog {
            // The dialog gets the login_rec flag, the mission order and rightDays as they are when
            // it is built, and is shown as soon as its listeners are attached.
            return RewardsDialog(
                (outer.activity as FragmentActivity), 
                outer.activity.isFromLoginRec(), 
                outer.activity.missionOrder, 
                outer.activity.rightDays
            ).apply {
                addOnDismissListener(RewardsDismissListener(this@RewardsDialogFactory))
                setOnStepChangeListener(RewardsStepListener(this@RewardsDialogFactory))
                show()
            }
        }
    }
    internal class RewardsDismissListener(
        private val outer: RewardsDialogFactory
    ) : DialogInterface.OnDismissListener {

        override fun onDismiss(di: DialogInterface?) {
            // Closing the rewards opens the wait in scheduleAutoFinish, turns input back on and
            // restarts the settle page's countdown.
            outer.outer.activity.rewardsDismissed = true
            outer.outer.activity.eventInterceptView?.setEventEnable(true)
            outer.outer.activity.settleView?.timerResume()
        }
    }
    internal class RewardsStepListener(
        private val outer: RewardsDialogFactory
    ) : (Int, Boolean) -> Unit {
        override fun invoke(current: Int, touchEnter: Boolean) {
            // Step 5 ends the rewards: the mission order and rightDays are cleared so no later
            // check treats the book as a mission, praise and input come back, and login_rec
            // entries finish the game.
            if (current == 5) {
                outer.outer.activity.missionOrder = -1
                outer.outer.activity.rightDays = 0
                outer.outer.activity.onRewardsFinished()
                if (outer.outer.activity.enterFrom == "login_rec") {
                    outer.outer.activity.finishGame()
                }
            }
        }
    }
    internal class ScheduleRewardsAction(

        val activity: GameActivity
    ) : () -> Unit {

        override fun invoke() {
            // Hands the factory to DelegateDialogSubWindow, which builds and shows the rewards
            // dialog.
            DelegateDialogSubWindow(RewardsDialogFactory(this)).unregister()
        }
    }
    /**
     * 结算页推荐书籍处理
     */
    internal class SettleRecommendHandler(
        private val gameActivity: GameActivity,
    ) : (List<Pb_Service.RecPicBook>?) -> Unit {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun invoke(recommendBookList: List<Pb_Service.RecPicBook>?) {
            if (PatchProxy.proxy(arrayOf<Any?>(recommendBookList), this, changeQuickRedirect, false, 2912).isSupported) {
                return
            }
            // Nothing is rendered for an empty or null list, so earlier recommendations stay on
            // the page.
            if (recommendBookList.isNullOrEmpty()) return
            gameActivity.settleView?.renderRecommendView(
                recommendBookList,
                gameActivity.picBookInfo.studyStatus,
                // The settle views only hand the map on to the tracker, which takes null values.
                @Suppress("UNCHECKED_CAST") (GameReadingTracker.commonParams as Map<Any, Any>),
                gameActivity.moduleInfo.moduleType
            )
        }
    }
    class SettleViewRunnable(
        private val activity: GameActivity,
        private val onVoiceDone: () -> Unit,
        private val onSettleReady: () -> Unit,
        private val followSummary: Pb_Service.FollowModuleSummary?
    ) : Runnable {
        override fun run() {
            // Builds the sharing settle page for the course's last module; onSettleReady runs
            // after the view is added and before renderView.
            activity.settleView = SettlementSharingView(activity).withVoiceDoneCallback { onVoiceDone() }
            activity.findViewById<EventInterceptView>(R.id.h1).addView(activity.settleView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            onSettleReady.invoke()
            activity.settleView?.renderView(activity.moduleInfo.moduleType, activity, activity.picBookInfo.posterUrlV2,
                if (activity.isTestGame) 3 else followSummary?.score ?: 1, {
                    activity.shareScore(followSummary?.score ?: 1)
                    activity.mHandler.removeCallbacks(activity.praiseRunnable)
                }, {
                    if (activity.isTestGame) {
                        activity.showToast(R.string.ow)
                    } else {
                        val score = followSummary?.score ?: 1
                        getGGLTrackerManagerDelegator()?.let { tracker ->
                            val params = JSONObject(GameReadingTracker.commonParams)
                            params.put("page_name", "settlement")
                            params.put("work_star", score)
                            params.put("button_name", "play")
                            tracker.onEvent("video_cover_click", params)
                        }
                        // Replay needs a study id: without one, nothing happens besides the
                        // report; with one, the game gets eb.onReplayWork with that id and the
                        // module restarts.
                        withState(activity.moduleViewModel) { state: ModuleState ->
                            state.studyId?.let { studyId ->
                                // Ask the game page to replay the current work
                                activity.replayRequested = true
                                activity.speakControlView?.setGone()
                                val bridge = activity.mBookView
                                val params = JSONObject()
                                params.put("id", studyId)
                                bridge.postEvent("eb.onReplayWork", params)
                                activity.restartGame()
                                // restartGame already clears gameFinished; it is cleared again
                                // after the call.
                                activity.gameFinished = false
                            }
                        }
                        // Every settle button removes praiseRunnable, so the praise dialog cannot
                        // appear after the child has acted.
                        activity.mHandler.removeCallbacks(activity.praiseRunnable)
                    }
                }, {
                    activity.goNext()
                    activity.mHandler.removeCallbacks(activity.praiseRunnable)
                }, {
                    activity.onSettlementExit(null)
                    activity.mHandler.removeCallbacks(activity.praiseRunnable)
                }, {
                    activity.finishGame()
                })
            // The settle page view is reported 1.4 seconds later, once the state has had time to
            // bring in the recommendations; rec_type is added only when there are some.
            activity.postDelayAction(1400L, {
                withState(activity.moduleViewModel) { state: ModuleState ->
                    val isFirst = followSummary?.isFirst == true
                    val score = state.followModuleSummary?.score ?: 1
                    val isRead = activity.picBookInfo.studyStatus
                    val hasRec = state.settleRecommendBooks.isNullOrEmpty().not()
                    val result = GameReadingTracker.joinRecMethods(state.settleRecommendBooks)
                    val status = activity.moduleInfo.status
                    getGGLTrackerManagerDelegator()?.let { tracker ->
                        val params = JSONObject(GameReadingTracker.commonParams)
                        params.put("page_name", "settlement")
                        params.put("lifetime_first", if (isFirst) 0 else 1)
                        params.put("work_star", score)
                        params.put("is_read", isRead)
                        params.put("is_any_book_finished", 1)
                        params.put("has_rec", if (hasRec) 1 else 0)
                        params.put("step_status", 3)
                        if (hasRec) {
                            params.put("rec_type", result)
                        }
                        params.put("is_complete", 1)
                        tracker.onEvent("page_show", params)
                    }
                }
            })
            // Only scores above 1 queue the praise dialog five seconds later and clear the
            // "fst_path" flag; a score of 1, or a missing summary, queues nothing.
            if ((followSummary?.score ?: 1) > 1) {
                PraiseFlagBit.setFlagMap("fst_path", false)
                activity.mHandler.postDelayed(activity.praiseRunnable, 5000L)
            }
        }

    }
    internal class ShareRunnable(private val activity: GameActivity, private val fromGame: Boolean) : Runnable {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Opens the share dialog; a share started from the game stops it first and resumes it when
         * the dialog closes without a choice. The chosen string is passed to ShareStateHandler,
         * and the share click is reported with the current score.
         */
        override fun run() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect, false,
                    2858
                ).isSupported
            ) return
            if (fromGame) activity.mBookView.onStop()
            DelegateDialogSubWindow(TryShowShareDialog(
                activity, { shareFilePath: String ->
                    withState(
                        activity.moduleViewModel,
                        ShareStateHandler(activity, fromGame, shareFilePath)
                    )
                }, {
                    if (fromGame) {
                        activity.mBookView.onResume()
                        activity.mBookView.onShow()
                    }
                }
            )).unregister()
            withState(activity.moduleViewModel) { moduleState: ModuleState ->
                val score = moduleState.followModuleSummary?.score ?: 1
                // Reports the click as "share" from the game or as "settlement_share" from the
                // settle page, with the work's star score, 1 when the summary is missing.
                if (!PatchProxy.proxy(
                        arrayOf<Any>((if (fromGame) 1 else 0).toByte(), score),
                        GameReadingTracker,
                        GameReadingTracker.changeQuickRedirect, false,
                        3218
                    ).isSupported
                ) {
                    val trackerManager = getGGLTrackerManagerDelegator()
                    if (trackerManager != null) {
                        val params = JSONObject(GameReadingTracker.commonParams)
                        params.put("button_name", if (fromGame) "share" else "settlement_share")
                        params.put("work_star", score)
                        params.put("page_name", "work_play")
                        trackerManager.onEvent("button_click", params)
                    }
                }
            }
        }
    }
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

        /**
         * Reports the chosen platform, then acts on shareInfoLoadStatus: 2 shares the loaded info,
         * 3 handles the error, and any other status shows a toast. Whenever the share started from
         * the game, each path that does not finish the game resumes it.
         */
        override fun invoke(state: ModuleState) {
            if (PatchProxy.proxy(arrayOf<Any>(state), this, changeQuickRedirect, false, 2899).isSupported) {
                return
            }
            // 埋点
            val pageName = if (isFromGame) "work_play" else "settlement"
            val workStar = state.followModuleSummary?.score ?: 1
            // Only "wx" maps to the first button name; every other platform reports
            // "share_friends".
            val buttonName = if (platform == "wx") "share_wechat" else "share_friends"
            getGGLTrackerManagerDelegator()?.onEvent("popup_click", JSONObject(GameReadingTracker.commonParams).apply {
                put("page_name", pageName)
                put("popup_name", "share")
                put("button_name", buttonName)
                put("work_star", workStar)
            })
            when (state.shareInfoLoadStatus) {
                2 -> {
                    val shareInfo = state.shareInfo
                    // Loaded but empty share info counts as a failure, and the game is not resumed
                    // here.
                    if (shareInfo == null) {
                        LogDelegator.d("EbGameActivity", "share info is null")
                        gameActivity.onShareFailed(gameActivity.moduleInfo.id)
                        return
                    }
                    val shareApi = IShareApi::class.impl()
                    shareApi?.share(ShareData(
                        activity = gameActivity,
                        sharePlatform = platform,
                        title = shareInfo.shareTitle,
                        desc = shareInfo.shareDesc,
                        imageUrl = shareInfo.sharePosterUrlV2,
                        h5Url = shareInfo.shareUrl,
                    ), object : ShareListener {
                        // Any result resumes the game when the share started from the game.
                        override fun onShareResult(result: ShareReturn) {
                            if (isFromGame) {
                                gameActivity.mBookView.onResume()
                                gameActivity.mBookView.onShow()
                            }
                        }
                    })
                }
                3 -> {
                    val errCode = state.shareErrorCode
                    // This one error code gets its own message; any other code is split by network
                    // state.
                    if (errCode == 140011003) {
                        gameActivity.showToast(gameActivity.getString(R.string.fl))
                    } else {
                        // Without a network connection the game finishes after a second, so the
                        // failure callback and the resume below are skipped.
                        if (!NetworkStateChecker.isConnected()) {
                            //没网toast
                            gameActivity.showToast(gameActivity.getString(R.string.f))
                            gameActivity.postDelayAction(1000) {
                                gameActivity.finishGame()
                            }
                            return
                        } else {
                            gameActivity.showToast(gameActivity.getString(R.string.f))
                        }
                    }
                    gameActivity.onShareFailed(gameActivity.moduleInfo.id)

                    if (isFromGame) {
                        gameActivity.mBookView.onResume()
                        gameActivity.mBookView.onShow()
                    }
                }
                else -> {
                    gameActivity.showToast(gameActivity.getString(R.string.fl))
                    if (isFromGame) {
                        gameActivity.mBookView.onResume()
                        gameActivity.mBookView.onShow()
                    }
                }
            }
        }
    }
    class StageEventHandler(
        private val activity: GameActivity
    ) : Function1<Int, Unit> {
        companion object {
            @JvmStatic var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * recommendStatus 2 moves on to the next module at once, subject to scheduleAutoFinish's
         * checks; 3 ends the game with a resource load error.
         */
        override fun invoke(type: Int) {
            if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 2929).isSupported) return
            when(type) {
                2 -> {
                    activity.scheduleAutoFinish(0L)
                }
                3 -> {
                    activity.onLoadError("fail_game_resource")
                }
            }
        }
    }
    class StudyIdEventHandler(
        private val activity: GameActivity
    ) : Function2<Int, String?, Unit> {
        companion object {
            @JvmStatic var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Status 2 with a non-empty id opens the study-id gate and tries to enter; a null or empty
         * id, or status 3, ends the game through fetchStudyIdFailed.
         */
        override fun invoke(type: Int, studyId: String?) {
            if (PatchProxy.proxy(arrayOf(type, studyId), this, changeQuickRedirect, false, 2917).isSupported) return
            when(type) {
                2 -> {
                    LogDelegator.d("EbGameActivity", "study id:$studyId")
                    if (studyId == null || studyId.isEmpty()) {
                        activity.fetchStudyIdFailed()
                    } else {
                        // The speak view gets the new id before the gate opens, so follow-read
                        // results are filed under it.
                        activity.speakControlView?.updateStudyId(studyId)
                        activity.studyIdLoaded = true
                        // A finishing activity is not entered, even with every gate open.
                        if(!activity.isFinishing) {
                            activity.realEnterGame()
                        }
                    }
                }
                3 -> {
                    activity.fetchStudyIdFailed()
                }
            }
        }

    }
    internal class StudyIdFailedAction(private val activity: GameActivity) : Function0<Unit> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun invoke() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    2838
                ).isSupported
            ) return
            // Finishes only if the record still has not arrived and the activity is not already
            // finishing.
            if (!activity.isFinishing && !activity.studyIdLoaded) {
                activity.finish()
            }
        }
    }
    /**
     * Same pattern as FollowModuleSummaryProperty, for the String studyId field.
     */
    object StudyIdProperty : PropertyReference1() {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun get(receiver: Any?): Any? {
            val iFixRet = PatchProxy.proxy(arrayOf<Any?>(receiver), this, changeQuickRedirect, false, 2915)
            return if (iFixRet.isSupported) iFixRet.result else {
                (receiver as ModuleState).studyId
            }
        }

        override val name: String
            get() = "studyId"

        override fun getOwner(): KDeclarationContainer {
            val iFixRet = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2916)
            return if (iFixRet.isSupported) iFixRet.result as KDeclarationContainer else {
                Reflection.getOrCreateKotlinClass(ModuleState::class.java)
            }
        }

        override fun getSignature(): String = "getStudyId()Ljava/lang/String;"
    }
    /**
     * 退出确认弹窗推荐书籍处理
     */
    internal class SubscribeRecommendHandler(
        private val gameActivity: GameActivity,
    ) : (List<Pb_Service.RecPicBook>?) -> Unit {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun invoke(recommendBookList: List<Pb_Service.RecPicBook>?) {
            if (PatchProxy.proxy(arrayOf<Any?>(recommendBookList), this, changeQuickRedirect, false, 2909).isSupported) {
                return
            }
            // Skips empty lists, a finishing or destroyed activity, and any moment while the
            // settle page is showing; otherwise the list goes into the quit dialog if one is open.
            if (recommendBookList.isNullOrEmpty()) return
            if (gameActivity.isFinishing || gameActivity.isDestroyed) return
            if (gameActivity.settleShowing) return

            gameActivity.quitConfirmView?.let {
                it.renderRecommendView(
                    recommendBookList,
                    gameActivity.picBookInfo.studyStatus,
                    "stay_window_${gameActivity.moduleInfo.moduleType}",
                    GameReadingTracker.commonParams,
                )
            }
        }
    }
    /**
     * Same pattern as FollowModuleSummaryProperty, for the Int summaryStatus field.
     */
    object SummaryStatusProperty : PropertyReference1() {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun get(receiver: Any?): Any? {
            val iFixRet = PatchProxy.proxy(arrayOf<Any?>(receiver), this, changeQuickRedirect, false, 2918)
            return if (iFixRet.isSupported) iFixRet.result else {
                (receiver as ModuleState).summaryStatus
            }
        }

        override val name: String
            get() = "summaryStatus"

        override fun getOwner(): KDeclarationContainer {
            val iFixRet = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2919)
            return if (iFixRet.isSupported) iFixRet.result as KDeclarationContainer else {
                Reflection.getOrCreateKotlinClass(ModuleState::class.java)
            }
        }

        override fun getSignature(): String = "getSummaryStatus()I"
    }
    object VoiceTipsPlayerFactory : Function0<VoiceTipsPlayer>
    {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Unless PatchProxy takes the call, creates a plain VoiceTipsPlayer; the activity's lazy
         * voiceTipsPlayer uses it as its initializer.
         */
        override fun invoke(): VoiceTipsPlayer {
            val iFixRet = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2930)
            return if (iFixRet.isSupported) iFixRet.result as VoiceTipsPlayer else {
                VoiceTipsPlayer()
            }
        }
    }

    companion object {
        /**
         * Each PatchProxy.proxy call above that passes GameActivity.changeQuickRedirect reads this
         * field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/**
 * Top-level property references to ModuleState fields: enterModuleStatus, recommendBooks and
 * settleRecommendBooks.
 */
internal val enterModuleStatusRef = ModuleState::enterModuleStatus

internal val recommendBooksRef = ModuleState::recommendBooks

internal val settleRecommendBooksRef = ModuleState::settleRecommendBooks
