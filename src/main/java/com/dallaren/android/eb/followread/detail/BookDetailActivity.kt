/*
 * Shows a picture book's detail page. It reads the book id and tracking parameters from the
 * launching intent, then subscribes to a BookDetailViewModel and fills in the title, level, tags,
 * cover and course module list when a state reports loadStatus 2. A state with loadStatus 3 and no
 * book shows an error view instead, and its retry button parses the intent again and fetches
 * again. The detail and read task are fetched again on every onResume. Tapping the cover, or an
 * "EnterNextModule" bus event, picks a course module and hands it to ScoreUtil, which may refuse
 * entry.
 */
package com.dallaren.android.eb.followread.detail

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewStub
import android.view.animation.PathInterpolator
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.minddance.android.common.extend.gone
import com.bytedance.minddance.android.common.extend.visible
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selrirex.android.biz.BookDetailEventParams
import com.selrirex.android.biz.DanceUtil
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.selrirex.android.biz.RouterImageCache
import com.selrirex.android.biz.praise.PraiseFlagBit
import com.selrirex.android.common.ui.modelview.ErrorView
import com.selrirex.android.common.ui.modelview.LoadingView
import com.selrirex.android.common.ui.sound.VoiceTipsPlayer
import com.selrirex.android.common.ui.widget.LinearTag
import com.selrirex.android.common.ui.widget.MoreIntroButton
import com.selrirex.android.common.ui.widget.book.BookDetailCoverView
import com.selrirex.android.standard.ui.extension.showToast
import com.selrirex.android.standard.ui.permission.PermissionActivity
import com.selrirex.android.standard.ui.titlebar.EgglCommonTitleBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.eb.GameServiceDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.followread.report.BookDetailEventTracer
import com.dallaren.android.eb.followread.util.ScoreUtil
import com.dallaren.android.eb.followread.view.CourseModuleControlView
import com.dallaren.android.eb.followread.viewModel.BookDetailViewModel
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.anim.createSequence
import com.dallaren.android.ui.extension.MutexClickListener
import com.dallaren.android.ui.extension.dp2px
import com.dallaren.android.ui.extension.throttleMutexClick
import org.json.JSONObject

/**
 * # BookDetailActivity 书籍详情页
 *
 * | **参数名**          | **类型**  | **默认值**   | **描述**                 |
 * |-------------------|---------|-------------|------------------------|
 * | id / book_id      | String  | null        | 书籍id                   |
 * | enter_from        | String  | "unknown"   | 来源字段                   |
 * | book_list_id      | String  | ""          | 书单id                   |
 * | book_list_name    | String  | ""          | 书单名称                   |
 * | request_id        | String  | ""          | 请求id                   |
 * | show_id           | String  | ""          | 展示id                   |
 * | enter_scene       | int     | 99          | 入场景                    |
 * | enter_obj_id      | String  | ""          | 入口对象id                 |
 * | is_admin_mode     | boolean | false       | 管理员模式                  |
 */
class BookDetailActivity : PermissionActivity() {

    companion object {
        /**
         * Used as the log tag and also as the UniqueOnly key of the view model subscription.
         */
        private const val TAG = "EbBookDetailActivity"
    }

    /**
     * Assigned in parseIntentParams, which onCreate runs before initView, so click handlers and
     * setNetData can read it; reading it earlier would throw.
     */
    private lateinit var eventParams: BookDetailEventParams

    /**
     * Null when the intent has neither an "id" nor a "book_id" extra; then onResume, the VIP event
     * and the error retry fetch nothing.
     */
    private var bookId: String? = null

    /**
     * Flipped by the more-intro button; false shows the simple info block and true shows the full
     * one, and setNetData reapplies it on every render.
     */
    private var isOpenDetailInfo = false

    /**
     * Set when initView shows the router's cached bitmap, so setNetData does not replace that
     * cover with the network poster.
     */
    private var coverLoaded: Boolean = false

    private var isAdminMode : Boolean = false

    /**
     * Lifecycle-bound lazy view model; always read through getViewModel.
     */
    private val viewModelLazy: lifecycleAwareLazy<BookDetailViewModel> = viewModel()

    /**
     * One player serves the click, cover and tip sounds; it is stopped in onPause and released in
     * onDestroy.
     */
    private val voiceTipsPlayer = VoiceTipsPlayer()

    /**
     * Built once per instance as the user id, an underscore, then the creation time in
     * milliseconds; when there is no user info the template prints "null" for the id. Passed to
     * button tracking and to the module list.
     */
    private val sessionId = "${UserManagerDelegator.getUserInfo()?.userId}_${System.currentTimeMillis()}"

    /**
     * Runs delayed work on the main thread; showContentView, showErrorView and onDestroy clear all
     * of it, so a reload that arrives within 800 ms of a cover tap cancels the pending module
     * entry.
     */
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Null until the error stub is first inflated; later errors reuse this same view.
     */
    private var errorView: ErrorView? = null

    /**
     * # onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 不恢复 fragment 状态
        savedInstanceState?.remove("android:support:fragments")

        // Runs after the fragment key is removed, so restoration sees the trimmed bundle.
        super.onCreate(savedInstanceState)
        immersiveStatusBar()
        setContentView(R.layout.activity_book_detail)
        // When the activity is already finishing after super.onCreate, intent parsing,
        // subscriptions and view setup are all skipped.
        if (isFinishing) {
            return
        }
        LogDelegator.d(TAG, "onCreate")

        // 获取传递参数
        parseIntentParams()
        // Comes after parseIntentParams because the subscriptions and click handlers read bookId,
        // isAdminMode and eventParams.
        initViewModel()
        initView()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent lets parseIntentParams read the new extras; the onResume that
        // follows then fetches the detail for the new bookId. Views are not rebuilt here.
        setIntent(intent)
        parseIntentParams()
        LogDelegator.d(TAG, "onNewIntent")
    }

    /**
     * # onResume
     */
    override fun onResume() {
        // Opens a trace for onResume; the matching call with false closes it at the end of the
        // method.
        ActivityAgent.onTrace("com.dallaren.android.eb.followread.detail.BookDetailActivity", "onResume", true)
        super.onResume()
        // Runs on every resume, including the first one after onCreate.
        getViewModel().fetchReadTask()
        LogDelegator.d(TAG, "onResume bookId=$bookId")

        // 重新获取课程状态
        bookId?.let { _bookId ->
            getViewModel().fetchPicBookDetail(_bookId, isAdminMode)
        }

        //点赞弹出
        if (PraiseFlagBit.getAndClearFlagMap("fst_path")) {
            // At most one praise dialog per resume. If "fst_path" is set, "fst_funrecord" is not
            // read or cleared this time, so it can still show on a later resume.
            showPraiseDialog("fst_path")
        } else if (PraiseFlagBit.getAndClearFlagMap("fst_funrecord")) {
            showPraiseDialog("fst_funrecord")
        }
        ActivityAgent.onTrace("com.dallaren.android.eb.followread.detail.BookDetailActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.dallaren.android.eb.followread.detail.BookDetailActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    private fun parseIntentParams() {
        // Defaults to false when the extra is absent.
        isAdminMode = intent.getBooleanExtra("is_admin_mode", false)
        // "id" takes precedence over "book_id".
        bookId = intent.extras?.getString("id") ?: intent.extras?.getString("book_id")
        // A serialized BookDetailEventParams, when present, replaces every separate tracking
        // extra. Otherwise the params are built field by field, falling back to "unknown", empty
        // strings or 99 when the extras are missing.
        val eventParamsFromExtra = intent.extras?.getSerializable("book_detail_event_params")
        eventParams =
            (if (eventParamsFromExtra is BookDetailEventParams) eventParamsFromExtra else BookDetailEventParams(
                enterFrom = intent.extras?.getString("enter_from") ?: "unknown",
                bookListId = intent.extras?.getString("book_list_id") ?: "",
                bookListName = intent.extras?.getString("book_list_name") ?: "",
                requestId = intent.extras?.getString("request_id") ?: "",
                showId = intent.extras?.getString("show_id") ?: "",
                enterScene = intent.extras?.getInt("enter_scene", 99) ?: 99,
                enterObjId = intent.extras?.getString("enter_obj_id") ?: ""
            ))

        // Runs on every parse: onCreate, onNewIntent and the error-view retry.
        ScoreUtil.reset()
    }

    /**
     * # 根据等级是否显示调整标题起始边距
     */
    private fun setTitleMarginStart(margin: Int) {
        // Only ConstraintLayout params get the new margin; params of any other type are assigned
        // back unchanged.
        val layoutParams = findViewById<TextView>(R.id.bookLexileTitle).layoutParams
        layoutParams?.let {
            when (it) {
                is ConstraintLayout.LayoutParams -> {
                    it.marginStart = margin
                }
            }
            findViewById<TextView>(R.id.bookLexileTitle).layoutParams = it
        }

    }

    /**
     * Shows exactly one of the two info blocks, chosen by isOpenDetailInfo.
     */
    private fun toggleInfoLayout() {
        if (isOpenDetailInfo) {
            findViewById<View>(R.id.bookDetailSimpleInfo).gone()
            findViewById<View>(R.id.bookDetailFullInfo).visible()
        } else {
            findViewById<View>(R.id.bookDetailSimpleInfo).visible()
            findViewById<View>(R.id.bookDetailFullInfo).gone()
        }
    }

    private fun playClickAudio(action: () -> Unit) {
        // The sound starts at once and the action is handed to postDelayAction to run after 600
        // ms, so the click sound plays before navigation.
        voiceTipsPlayer.play(this, R.raw.sound_click, looping = false)
        postDelayAction(600L) { action() }
    }

    private fun initViewModel() {
        // Each distinct state is delivered once under the TAG key. Only loadStatus 2 or 3 reaches
        // setNetData; any other status leaves the loading view as it is.
        getViewModel().subscribe(this, UniqueOnly(TAG)) {
            if (it.loadStatus == 2 || it.loadStatus == 3) {
                setNetData()
            }
        }

        // The payload is a module key, which enterNextModuleObserver matches against the course
        // modules.
        LiveEventBus.get<Any?>("EnterNextModule")
            .observe(
                this,
                enterNextModuleObserver
            )

        // Refetches the detail when this event fires, as long as a book id is known.
        LiveEventBus.get<Any>("EVENT_OPEN_VIP")
            .observe(this) {
                bookId?.let { bookId ->
                    getViewModel().fetchPicBookDetail(bookId, isAdminMode)
                }
            }
    }

    private fun initView() {
        LogDelegator.d(
            TAG,
            "initView=${RouterImageCache.cachedBitmap?.get()}"
        )
        // The cached bitmap is weakly held and may be gone; when present it is shown before any
        // network data arrives.
        RouterImageCache.cachedBitmap?.get()?.let { bitmap ->
            coverLoaded = true
            findViewById<BookDetailCoverView>(R.id.bookDetailCover).cover.setImageBitmap(bitmap)
        }
        // Hidden until setNetData sees canRecord on the loaded book.
        findViewById<EgglCommonTitleBar>(R.id.bookDetailTitleBar).setRightTextVisibility(View.INVISIBLE)

        // 设置标题栏 click 事件
        findViewById<EgglCommonTitleBar>(R.id.bookDetailTitleBar).setRightTextClickListener(object : MutexClickListener(800L) {
            // The state is captured at click time and the recorder opens 600 ms later; nothing
            // happens if the book has no funnyRecord. The record type is always 1.
            override fun onThrottledClick(v: View) {
                withState(getViewModel()) { state ->
                    BookDetailEventTracer.trackButtonClick("funrecord",sessionId)
                    playClickAudio {
                        // click enter dance
                        state.bookDetail?.funnyRecord?.let {
                            DanceUtil.enterDanceRecorder(this@BookDetailActivity, FunnyRecordInfo().apply {
                                funnyRecordId = it.funnyRecordId
                                videoId = it.videoId
                                name = it.name
                                type = 1
                            }, "un_important")
                        }
                    }
                }
            }
        })
        // Back presses are throttled to one per 800 ms, like the other title bar and cover clicks.
        findViewById<EgglCommonTitleBar>(R.id.bookDetailTitleBar).setBackClickListener(object : MutexClickListener(800L) {
            override fun onThrottledClick(v: View) {
                onBackPressed()
            }
        })

        findViewById<EgglCommonTitleBar>(R.id.bookDetailTitleBar).adjustStatusBar()

        // 点击封面进入课程模块
        findViewById<BookDetailCoverView>(R.id.bookDetailCover)
            .throttleMutexClick(800L) {
                BookDetailEventTracer.trackButtonClick("book_cover",sessionId)

                // The animation and sound play even when no book detail has loaded; only the
                // module entry needs it.
                withState(getViewModel()) { state ->
                    startBookCoverAnimation()
                    voiceTipsPlayer.play(this, R.raw.sound_cover_click, looping = false)

                    state.bookDetail?.let { bookDetail ->

                        val nextModule = getLastUnlockedModule(bookDetail)

                        nextModule?.let {
                            LogDelegator.d(
                                TAG,
                                "getLastUnlockedModule nextModule=${nextModule.toJSONString()}"
                            )

                            // When ScoreUtil intercepts, nothing is posted, so the animation and
                            // sound play without navigation.
                            if (ScoreUtil.interceptEnterModule(this, bookDetail, nextModule)) {
                                return@withState
                            }
                            // The 800 ms delay matches the cover animation duration. The mission
                            // number falls back to -1 and rightDays to 0 when there are no
                            // rewards; unlike the module list callbacks, this call does not check
                            // status 10.
                            mHandler.postDelayed({
                                ScoreUtil.enterModule(
                                    this, nextModule, bookDetail, eventParams, state.missionRewards?.missionNumber
                                        ?: -1, state.missionRewards?.rightDays ?: 0, this.isAdminMode
                                )
                            }, 800L)
                        }
                    }
                }
            }

        // 设置更多介绍按钮
        findViewById<MoreIntroButton>(R.id.bookDetailMoreIntro)
            .setClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isOpenDetailInfo = !isOpenDetailInfo
                    // The name reports the new state, so the first tap sends "open_introduce".
                    val buttonName = if (isOpenDetailInfo) {
                        "open_introduce"
                    } else {
                        "close_introduce"
                    }
                    BookDetailEventTracer.trackButtonClick(buttonName,null)
                    toggleInfoLayout()
                }
            })

    }

    /**
     * 封面缩放动画
     */
    private fun startBookCoverAnimation() {
        // The scale steps through 1.0, 1.05, 0.95, 1.02 and back to 1.0 over 800 ms on a
        // cubic-bezier curve.
        createSequence {
            animate {
                targets = listOf(findViewById<BookDetailCoverView>(R.id.bookDetailCover))
                interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f)
                scale(1.0f, 1.05f, 0.95f, 1.02f, 1.0f)
                duration = 800L
            }
        }.start()
    }

    /**
     * 取第一个状态为 1 且未锁定的模块，其次取未锁定的 listen 模块，否则取第一个模块
     */
    private fun getLastUnlockedModule(bookDetail: Pb_Service.PicBook?): Pb_Service.CourseModule? {
        // Example: for modules listen(status 0, unlocked), read(status 1, locked) and game(status
        // 1, unlocked), game is returned. Without an unlocked status-1 module, an unlocked listen
        // is chosen; failing both, the first module is returned even if it is locked.
        bookDetail?.course?.modules?.let { modules ->
            modules.firstOrNull { it.status == 1 && !it.isLock }?.let { return it }
            modules.firstOrNull { it.key == "listen" && !it.isLock }?.let { return it }
        }
        // Returns null when the book, its course or its module list is null.
        return bookDetail?.course?.modules?.get(0)
    }

    private fun setNetData() {
        withState(getViewModel()) { state ->
            if (state.loadStatus == 2) {
                showContentView()
                LogDelegator.d(TAG, "subscribe isOpenDetailInfo=$isOpenDetailInfo")
                toggleInfoLayout()
                // Tags are joined with ", "; for example, tags (7, "a") and (9, "b") give ids "7,
                // 9" and names "a, b". Both strings stay empty when there is no book or no tags.
                var tagNames = ""
                var tagsIds = ""
                LogDelegator.d(TAG, "subscribe")
                state.bookDetail?.let { bookDetail ->
                    LogDelegator.d(TAG, "picBook=${bookDetail.toJSONString()}")
                    findViewById<TextView>(R.id.bookName).text = bookDetail.title
                    findViewById<TextView>(R.id.bookSpendTime).text =
                        getString(R.string.book_spend_time, bookDetail.spendTime)
                    findViewById<TextView>(R.id.bookLexile).text = bookDetail.lexileV2
                    findViewById<TextView>(R.id.bookDesc).text = bookDetail.desc
                    // Combines the author and the publisher, each followed by a fixed suffix, then
                    // the description on a new line.
                    findViewById<TextView>(R.id.bookFullDesc).text =
                        "${bookDetail.author}\uff08\u8457\uff09\u00b7 ${bookDetail.publisher}\uff08\u51fa\u7248\u793e\uff09\n${bookDetail.desc}"
                    setLevel(bookDetail)
                    findViewById<TextView>(R.id.bookLevel).text = getString(R.string.book_level, bookDetail.level)
                    // The network poster is used only when no cached bitmap was shown; the current
                    // drawable is passed along with the URL.
                    if (!coverLoaded) {
                        findViewById<BookDetailCoverView>(R.id.bookDetailCover).setBookCover(
                            bookDetail.posterUrlV2,
                            findViewById<BookDetailCoverView>(R.id.bookDetailCover).cover.drawable
                        )
                    }
                    findViewById<BookDetailCoverView>(R.id.bookDetailCover)
                        .initTag(bookDetail.isTempFree, bookDetail.isVip, bookDetail.level)
                    LogDelegator.d(
                        TAG,
                        "bookName=${findViewById<TextView>(R.id.bookName).lineCount}"
                    )
                    bookDetail.tags?.forEachIndexed { index, tag ->
                        tagsIds = tagsIds + (if (index == 0) "" else ", ") + tag.id
                        tagNames = tagNames + (if (index == 0) "" else ", ") + tag.name
                    }
                    setTags(bookDetail)
                    // The first callback shows a toast and tip sound when showTips is true, and
                    // otherwise plays only the click sound. The two suppliers give the mission
                    // number and rightDays only when the rewards status is 10, else -1 and 0, and
                    // they read the state captured at this render.
                    findViewById<CourseModuleControlView>(R.id.courseModuleControlView).addModuleItems(
                        this,
                        sessionId,
                        bookDetail.course?.modules,
                        bookDetail,
                        eventParams,
                        { showTips: Boolean ->
                            if (showTips) {
                                showToast(getString(R.string.course_module_tips))
                                voiceTipsPlayer.play(this, R.raw.sound_tips, looping = false)
                            } else {
                                playClickAudio { }
                            }
                        },
                        {
                            val missionRewards = state.missionRewards
                            if (missionRewards != null && missionRewards.status == 10) missionRewards.missionNumber else -1
                        },
                        {
                            val missionRewards = state.missionRewards
                            if (missionRewards != null && missionRewards.status == 10) missionRewards.rightDays else 0
                        },
                        isAdminMode
                    )
                    findViewById<EgglCommonTitleBar>(R.id.bookDetailTitleBar)
                        .setRightTextVisibility(if (bookDetail.canRecord) View.VISIBLE else View.INVISIBLE)
                    // Broadcasts the book id paired with its study status so other screens can
                    // update their read state.
                    LiveEventBus.get<Any>("EVENT_UPDATE_READ_STATUS").post(Pair(bookDetail.id, bookDetail.studyStatus))

                    // 预加载第一个模块的游戏资源
                    val firstModule = bookDetail.course?.modules?.get(0)
                    // Preloads only when the first module has a game resId that matches an entry
                    // in the book's res list.
                    firstModule?.game?.resId?.let { resId ->
                        bookDetail.res?.firstOrNull { it?.resId == resId }?.let { resData ->
                            GameServiceDelegate.preloadGameResource(resData.resId, resData.zipUrlV2)
                        }
                    }
                }
                // The tracer fields are set even when bookDetail is null, and page_show is sent
                // every time setNetData handles a status-2 state.
                BookDetailEventTracer.bookDetail = state.bookDetail
                BookDetailEventTracer.eventParams = eventParams
                BookDetailEventTracer.bookLabelId = tagsIds
                BookDetailEventTracer.bookLabelName = tagNames
                val pageShowParams = JSONObject()
                pageShowParams.put("page_name", "book_detail")
                BookDetailEventTracer.sendEvent("page_show", pageShowParams)
            } else if (state.loadStatus == 3 && state.bookDetail == null) {
                showErrorView()
            }
        }
    }

    private fun setLevel(bookDetail: Pb_Service.PicBook) {
        // A negative level hides the level views and removes the title's start margin; a level of
        // 0 or more shows them with a 16 dp margin.
        if (bookDetail.level < 0) {
            findViewById<TextView>(R.id.bookLevel).gone()
            findViewById<TextView>(R.id.bookLevelTitle).gone()
            setTitleMarginStart(0)
        } else {
            setTitleMarginStart(16.dp2px())
            findViewById<TextView>(R.id.bookLevel).visible()
            findViewById<TextView>(R.id.bookLevelTitle).visible()
        }
    }

    private fun setTags(bookDetail: Pb_Service.PicBook) {
        // Cleared first so that repeated renders do not append duplicate tags.
        findViewById<LinearTag>(R.id.bookTags).removeAllViews()
        if (bookDetail.tags.isNullOrEmpty()) {
            findViewById<LinearTag>(R.id.bookTags).gone()
        } else {
            // Example: five tags show the first three, while two tags show both.
            findViewById<LinearTag>(R.id.bookTags).visible()
            // 最多显示 3 个标签
            findViewById<LinearTag>(R.id.bookTags)
                .addTags(bookDetail.tags.subList(0, 3.coerceAtMost(bookDetail.tags.size)))
        }
    }

    private fun showContentView() {
        // Drops pending delayed actions, including a cover tap's queued module entry.
        mHandler.removeCallbacksAndMessages(null)
        findViewById<LoadingView>(R.id.bookDetailLoading).gone()
        errorView?.gone()
    }

    private fun showErrorView() {
        mHandler.removeCallbacksAndMessages(null)
        findViewById<LoadingView>(R.id.bookDetailLoading).gone()
        // The stub has a parent only before its first inflate, after which it leaves the hierarchy
        // and findViewById returns null, so later errors take the else branch.
        if (findViewById<ViewStub>(R.id.bookDetailErrorStub)?.parent != null) {
            errorView = findViewById<ViewStub>(R.id.bookDetailErrorStub).inflate() as ErrorView
            // The retry parses the intent again, which also resets ScoreUtil, then refetches the
            // detail.
            errorView?.setBtnClick(View.OnClickListener {
                parseIntentParams()
                bookId?.let { bookId ->
                    getViewModel().fetchPicBookDetail(bookId, isAdminMode)
                }
            })
            errorView?.setBackgroundColor(resources.getColor(R.color.book_detail_error_bg))
            errorView?.setTvNetError(getString(R.string.book_detail_load_error))
            errorView?.setCallBack(null)
        } else {
            errorView?.visible()
        }
    }


    /**
     *  订阅 nextModule 更新
     */
    private val enterNextModuleObserver: Observer<Any?> = Observer<Any?> { nextModuleId ->
        nextModuleId?.let { _nextModuleId ->
            withState(getViewModel()) { state ->
                var getNextModuleIndex = -1

                // Nothing happens when the payload is null or no book is loaded. The payload names
                // the module just finished, and the target is the module after it.
                state.bookDetail?.let { bookDetail ->
                    bookDetail.course?.let { course ->

                        // 确定 nextModule index：匹配模块的下一个
                        course.modules?.forEachIndexed { index, courseModule ->
                            if (courseModule.key == _nextModuleId) {
                                // The last matching key wins. Example: with keys listen, read and
                                // game, "read" gives index 2 (game); "game" gives 3, which equals
                                // the size, so the method returns.
                                getNextModuleIndex = index + 1
                            }
                        }

                        // 学习状态 1、2 更新为 4
                        if (bookDetail.studyStatus == 1 || bookDetail.studyStatus == 2) {
                            // This changes the book in the current state directly, and it happens
                            // before the bounds check, so it applies even when no next module
                            // exists.
                            bookDetail.studyStatus = 4
                        }

                        // 防止出现 index out of bounds
                        if (getNextModuleIndex < 0 || getNextModuleIndex >= course.modules.size) {
                            return@withState
                        }

                        // 获取新 NextModule
                        val nextModule = course.modules[getNextModuleIndex]
                        // The same interception as a cover tap, but the entry below runs at once
                        // rather than after a delay.
                        if (ScoreUtil.interceptEnterModule(
                                this@BookDetailActivity, bookDetail, nextModule
                            )
                        ) {
                            return@withState
                        }
                        LogDelegator.d(
                            TAG,
                            "enterNextModuleObserver nextModule=${nextModule.toJSONString()}"
                        )
                        // Always passes -1 and 0 instead of the mission rewards.
                        ScoreUtil.enterModule(
                            this@BookDetailActivity,
                            nextModule,
                            bookDetail,
                            eventParams,
                            -1,
                            0,
                            this.isAdminMode
                        )
                    }
                }
            }
        }
    }

    /**
     * # onDestroy
     */
    override fun onDestroy() {
        super.onDestroy()

        // Clearing the image cache here means a later detail screen will not reuse this book's
        // bitmap.
        voiceTipsPlayer.release()
        LogDelegator.d(TAG, "onDestroy")
        RouterImageCache.clearCache()
        mHandler.removeCallbacksAndMessages(null)

        // 释放资源需要
        findViewById<CourseModuleControlView>(R.id.courseModuleControlView).release()
    }

    /**
     * # onPause
     */
    override fun onPause() {
        super.onPause()

        // stop播放声音
        voiceTipsPlayer.stop()
    }

    override fun onStop() {
        // Calls the superclass onStop through superOnStop, then dispatches a pre-draw on the decor
        // view when EnterTransitionCrashOptimizer has a context and the API level is 21 or higher.
        superOnStop()
        // 主动分发 onPreDraw，规避转场动画未执行导致的崩溃
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Returns null, so this screen requests no permissions.
     */
    override fun getRequiredPermissions(): Array<String>? {
        return null
    }

    override fun onPermissionsAccepted(grantedPermissions: List<String>) {
    }

    /**
     * Rejecting a permission closes the screen.
     */
    override fun onPermissionsRejected(rejectedPermissions: List<String>) {
        finish()
    }

    @StringRes
    override fun getRationaleMessageId() = R.string.permission_rationale

    /**
     * Forces the lifecycle-aware lazy, creating the view model on first use.
     */
    private fun getViewModel() = viewModelLazy.value

    /**
     * Calls the superclass onStop directly; onStop runs it first.
     */
    fun superOnStop() = super.onStop()
}
