/*
 * Shows an unskippable waiting screen that plays an alpha video while newcomer picture-book
 * recommendations load, then opens the recommend page. onCreate reads the intent extras, creates
 * the player controller and its listeners in init, and starts the request. Whether the request
 * succeeds or fails, its callback calls startPlay, which copies the raw config and video into the
 * cache, parses the config with Gson and passes the built DataSource to the controller. When the
 * first GL frame arrives, the poster strip is filled from bookList, scrolled, the highlighted
 * poster is shaken, and the route is opened with the fetched data. bookList, recommendResponseData
 * and highlightFrame are filled before the first-frame callback and read inside it.
 */
package com.dallaren.android.eb.mine.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selrirex.android.common.ui.image.DefaultRoundedView
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.standard.ui.base.BaseActivity
import com.google.gson.JsonSyntaxException
import com.bytedance.minddance.android.common.json.GsonHolder
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.mine.tracking.MineTracker
import com.dallaren.android.eb.mine.alpha.AlphaLayoutConfig
import com.dallaren.android.eb.mine.alpha.TTEnginePlayer
import com.dallaren.android.eb.mine.util.swap
import com.dallaren.android.image.extension.loadImgFromNetV2
import com.dallaren.android.image.extension.LoadImgCallback
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import com.dallaren.android.ui.anim.createSequence
import com.dallaren.android.ui.extension.getDimensionPixelSize
import com.dallaren.android.ui.extension.setMarginRight
import com.dallaren.android.ui.extension.setMarginTop
import com.dallaren.android.ui.extension.visible
import com.ss.android.ugc.aweme.live.alphaplayer.AlphaPlayerConfig
import com.ss.android.ugc.aweme.live.alphaplayer.controller.PlayerController
import com.ss.android.ugc.aweme.live.alphaplayer.model.DataSource
import java.io.File
import java.io.Serializable
import java.util.LinkedList

class ProfileGeneratingActivity : BaseActivity() {
    /**
     * Stays null until init creates it. startPlay does nothing while it is null, and onDestroy
     * uses it only through a safe call.
     */
    private var playerController: PlayerController? = null
    private lateinit var llContainer: LinearLayout
    private lateinit var llAlphaPlayerContainer: LinearLayout
    /**
     * Both listeners are set in initListeners, which init calls just before passing them to the
     * controller. Reading either one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var monitor: com.ss.android.ugc.aweme.live.alphaplayer.a.b
    private lateinit var mAction: com.ss.android.ugc.aweme.live.alphaplayer.a.a
    /**
     * Set in the first-frame callback to the frame created for poster index SIZE + 2 (7). It stays
     * null when fewer than eight posters exist, and the shake animation then falls back to a child
     * of llContainer.
     */
    private var highlightFrame: FrameLayout? = null
    /**
     * Holds the data of the first response whose errNo is 0; later responses do not replace it. It
     * is sent to the recommend route as a Serializable and may still be null there.
     */
    private var recommendResponseData: Pb_Service.GetNewcomerRecommendPicbooksResponseData? = null
    /**
     * Used as the request page size and as the cap on bookList. Doubled to 10, it caps the poster
     * URLs and sets the strip width used by the scroll.
     */
    private val SIZE = 5
    /**
     * Read from the "recommend_display_type" extra, with 1 as the default. A value of 2 makes the
     * route carry three books instead of one.
     */
    private var bookType = 1
    private var level: Int = 1
    /**
     * Filled by the request's success callback, up to SIZE entries. The first-frame callback then
     * reorders it and reads it for both the posters and the route parameters.
     */
    private var bookList: ArrayList<Pb_Service.NewcomerPicBook> = ArrayList()

    companion object {
    //region ============ CONST ==============

        private var TAG = "ProfileGeneratingActivity"

        //endregion

        //region =========== LITTLE WIDGET ==============

        private fun getContainer(activity: ProfileGeneratingActivity): LinearLayout {
            // Throws if called before init has assigned the lateinit llContainer.
            return activity.llContainer
        }

        //region ============= 播放器 ===============

        fun startPlay(activity: ProfileGeneratingActivity) {
            // Called only from the request callbacks shown below. When there is no controller, it
            // returns without logging anything further.
            LogDelegator.d(TAG, "config startPlay")
            if (activity.playerController != null) {
                // Copies the raw config again on every call and overwrites any earlier copy in the
                // cache.
                val configFile =
                    activity.copyRawToCache(R.raw.p, "config.json")


                //region ================== 解析json =================

                val json = configFile.readText()
                // An empty config file skips playback, so the first-frame callback and the page
                // route never run.
                if (json.isNotEmpty()) {
                    var model: AlphaLayoutConfig? = null
                    // Only JsonSyntaxException is caught and logged, which leaves model null so
                    // the next check returns. Any other exception propagates into the RxJava
                    // callback.
                    try {
                        model = GsonHolder.GSON
                            .fromJson(json, AlphaLayoutConfig::class.java)
                    } catch (e: JsonSyntaxException) {
                        LogDelegator.e(TAG, "json convert exception")
                    }
                    if (model == null) {
                        LogDelegator.d(
                            TAG, "the fileModel is null, convert alpha player config json file failed"
                        )
                        return
                    }

                    //endregion

                    val dataSource = DataSource()
                    // The cached video takes its file name from the portrait path in the config.
                    // Both orientations below point at this same file.
                    val videoFile = activity.copyRawToCache(R.raw.an, model.portrait!!.path.toString())

                    if (model.portrait != null) {
                        val portrait = model.portrait!!
                        // Chains every portrait layout field onto a DataSource built from the
                        // cached video path: align, version, format, video and view sizes, alpha
                        // and RGB frames, and masks.
                        val portraitPathDataSource = DataSource.b(videoFile.absolutePath)
                            .oq(portrait.align)
                            .or(portrait.version)
                            .os(portrait.format)
                            .ot(portrait.videoWidth)
                            .ou(portrait.videoHeight)
                            .ov(portrait.width)
                            .ow(portrait.height)
                            .q(portrait.getAlphaFrame())
                            .r(portrait.getRgbFrame())
                            .am(portrait.masks)
                        dataSource.a(portraitPathDataSource)
                    }

                    if (model.landscape != null) {
                        val landscape = model.landscape!!
                        // Takes the same fields as the portrait branch but reads them from the
                        // landscape entry. Only the layout values differ between the two
                        // orientations.
                        val landscapePathDataSource = DataSource.b(videoFile.absolutePath)
                            .oq(landscape.align)
                            .or(landscape.version)
                            .os(landscape.format)
                            .ot(landscape.videoWidth)
                            .ou(landscape.videoHeight)
                            .ov(landscape.width)
                            .ow(landscape.height)
                            .q(landscape.getAlphaFrame())
                            .r(landscape.getRgbFrame())
                            .am(landscape.masks)

                        dataSource.b(landscapePathDataSource)
                        // 只有横屏就设置横屏
                        if (model.portrait == null) {
                            dataSource.a(landscapePathDataSource)
                        }
                    }

                    // The safe call reads the controller again instead of relying on the null
                    // check made at the top of the method.
                    activity.playerController?.a(dataSource)
                    LogDelegator.d(TAG, "check_frame: startPlay")
                }
            }
        }

        // In a poster frame, child 0 is the rounded image and child 1, when present, is the
        // placeholder icon. If the frame has fewer than two children, a new ImageView with
        // drawable sv and FIT_XY scaling is built. It is added only when params is non-null and is
        // then brought to the front. If a second child already exists, that child is made visible
        // again and no new view is added.
        fun showPlaceholder(
            activity: ProfileGeneratingActivity,
            tempLayout: FrameLayout,
            params: ViewGroup.LayoutParams?
        ) {
            if (tempLayout.childCount <= 1 || tempLayout.getChildAt(1) == null) {
                val icon = ImageView(activity)
                if (icon.drawable == null) {
                    icon.setImageResource(0)
                    icon.setImageResource(R.drawable.sv)
                    icon.scaleType = ImageView.ScaleType.FIT_XY
                    params?.let {
                        tempLayout.addView(icon, it)
                    }
                    icon.bringToFront()
                }
            } else {
                tempLayout.getChildAt(1).visible()
            }
        }

        //endregion

        //endregion
    }

    //region ============= 生命周期回调 ============

    override fun onStop() {
        // Runs only when EnterTransitionCrashOptimizer has a context and the API level is 21 or
        // higher. Any Throwable from the dispatch is ignored, so onStop still returns normally.
        super.onStop()
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    // 主动分发一次 onPreDraw
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    override fun onResume() {
        // Each ActivityAgent.onTrace pair brackets the method: true at the start and false at the
        // end.
        ActivityAgent.onTrace("com.dallaren.android.eb.mine.ui.ProfileGeneratingActivity", "onResume", true)
        super.onResume()
        // enter_from is read again on every resume and reported with load type "0". The "1" report
        // is sent after the shake animation ends.
        setEnterFrom(intent.getStringExtra("enter_from"))
        MineTracker.reportPageShowWithLoadType("generate_rec_book", enterFrom, "0")
        ActivityAgent.onTrace("com.dallaren.android.eb.mine.ui.ProfileGeneratingActivity", "onResume", false)
    }

    // 不响应用户的返回事件
    override fun onBackPressed() {
        // super is not called, so the Back key does not finish the activity.
        LogDelegator.d(TAG, "backPressed")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.dallaren.android.eb.mine.ui.ProfileGeneratingActivity", "onCreate", true)
        LogDelegator.d(TAG, "onCreate")

        // The early return closes the trace span first, so its start and end calls stay paired.
        if (isFinishing) {
            ActivityAgent.onTrace("com.dallaren.android.eb.mine.ui.ProfileGeneratingActivity", "onCreate", false)
            return
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.aj)
        immersiveStatusBar()

        // 获取传递参数
        bookType = intent.getIntExtra("recommend_display_type", 1)
        // The level is not used on this screen and is forwarded unchanged to the recommend route.
        level = intent.getIntExtra("level", 1)

        //region ========== 播放初始化 ==============

        val config = AlphaPlayerConfig()
            .setContext(this)
            .setLifecycleOwner(this@ProfileGeneratingActivity)
            .setRenderMode(1)

        // init must run before request, because the request callbacks call startPlay, which needs
        // the controller created in init.
        init(config)

        //endregion

        // 请求数据
        request()
        ActivityAgent.onTrace("com.dallaren.android.eb.mine.ui.ProfileGeneratingActivity", "onCreate", false)
    }

    override fun onDestroy() {
        // Passes the same container that init handed to the controller's f, and does so before
        // super.onDestroy runs.
        playerController?.g(llAlphaPlayerContainer)
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.dallaren.android.eb.mine.ui.ProfileGeneratingActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    //endregion

    //region ============= 初始化 ============

    private fun initListeners() {
        // Logs each state callback from the player without acting on it.
        monitor = com.ss.android.ugc.aweme.live.alphaplayer.a.b { state, playerType, what, extra, errorInfo ->
            Log.i(
                TAG,
                "monitor:  state = $state  playerType = $playerType  what = $what  extra = $extra  errorInfo = $errorInfo"
            )
        }

        // All three callbacks only log. Ending the screen is driven by the first-frame listener
        // and the animations, not by these callbacks.
        mAction = object : com.ss.android.ugc.aweme.live.alphaplayer.a.a {
            override fun a(
                videoWidth: Int,
                videoHeight: Int, scaleType: DataSource.ScaleType
            ) {
                Log.i(
                    TAG,
                    "onVideoSizeChange: videoWidth = $videoWidth videoHeight = $videoHeight scaleType = ${scaleType.name}"
                )
            }

            override fun atW() {
                Log.d(TAG, "startAction")
                LogDelegator.d(TAG, "check_frame: startAction")
            }

            override fun atX() {
                Log.d(TAG, "endAction")
            }

        }
    }

    private fun init(config: AlphaPlayerConfig) {
        // Both views must exist in layout aj. Child 0 of each child of t7 is cast to
        // DefaultRoundedView on tablets.
        llAlphaPlayerContainer = findViewById(R.id.t2)
        llContainer = findViewById(R.id.t7)

        // 判断是否是平板 如果是平板需要修改视频的位置
        ScreenUtil.isPadDevice(this)
            .takeIf {
                // 判断是否是平板，同时判断是否是铺满宽屏
                it && getScreenWidth().toFloat() / getScreenWidth() >= 0.375f
            }?.let {
                LogDelegator.d(TAG, "adjust as a pad")
                // The base dimension yt is scaled by its ratio to the screen width. For example,
                // yt = 600 px on a 1200 px screen gives scale 0.5, so the container becomes 300 px
                // wide and a6i × 0.5 px high.
                val scale = getDimensionPixelSize(R.dimen.yt)
                    .toFloat() / getScreenWidth()

                llAlphaPlayerContainer.layoutParams
                // ConstraintLayout params are used here, so the container's parent is expected to
                // be a ConstraintLayout. The constraints tie the container to view gd:
                // horizontally centred and aligned to its top.
                val constraintLayoutParams = ConstraintLayout.LayoutParams(
                    (getDimensionPixelSize(R.dimen.yt) * scale).toInt(),
                    (getDimensionPixelSize(R.dimen.a6i) * scale).toInt()
                )

                constraintLayoutParams.apply {
                    dimensionRatio = "w,5:3"
                    horizontalBias = 0.5F
                    orientation = LinearLayout.HORIZONTAL
                    leftToLeft = R.id.gd
                    rightToRight = R.id.gd
                    topToTop = R.id.gd
                }

                llAlphaPlayerContainer.layoutParams = constraintLayoutParams
                llAlphaPlayerContainer.setMarginTop(getDimensionPixelSize(R.dimen.ab5))

                // Every child is cast to FrameLayout holding a DefaultRoundedView, and any other
                // view type throws ClassCastException. The left corners get s + u0 and the right
                // corners get k + u0, the same radii addPoster gives to posters it adds on a
                // tablet.
                val childCount = llContainer.childCount
                //region 图像
                for (idx in 0 until childCount) {
                    val child = llContainer.getChildAt(
                        idx
                    ) as FrameLayout
                    val roundImage = child.getChildAt(
                        0
                    ) as DefaultRoundedView
                    roundImage.setBottomLeftRadius(
                        getDimensionPixelSize(R.dimen.s) +
                                getDimensionPixelSize(R.dimen.u0)
                    )
                    roundImage.setTopLeftRadius(
                        getDimensionPixelSize(R.dimen.s) +
                                getDimensionPixelSize(R.dimen.u0)
                    )
                    roundImage.setBottomRightRadius(
                        getDimensionPixelSize(R.dimen.k) +
                                getDimensionPixelSize(R.dimen.u0)
                    )
                    roundImage.setTopRightRadius(
                        getDimensionPixelSize(R.dimen.k) +
                                getDimensionPixelSize(R.dimen.u0)
                    )
                }

                //endregion
            } ?: kotlin.run {
                // On a phone, the container keeps the size and position set in the XML layout.
                LogDelegator.d(TAG, "adjust as a phone")
            }

        // The controller is built only once, from the context, lifecycle owner, render mode and
        // thread name in the config passed in.
        if (playerController == null) {
            val renderView: com.ss.android.ugc.aweme.live.alphaplayer.player.c
            renderView = TTEnginePlayer(this)

            playerController = PlayerController(
                config.context,
                config.lifecycleOwner,
                renderView,
                config.renderMode,
                config.threadName
            )

            // Must run before the next two calls, which read the lateinit listener fields.
            initListeners()

            playerController?.a(mAction)
            playerController?.setMonitor(monitor)
            playerController?.f(llAlphaPlayerContainer)
            // The listener body is posted with runOnUiThread because it adds views to llContainer
            // and starts animations on them.
            playerController?.setFirstGLFrameListener(object :
                com.ss.android.ugc.aweme.live.alphaplayer.controller.a.a_2 {
                override fun atV() {
                    LogDelegator.d(TAG, "check_frame: setFirstGLFrameListener")
                    runOnUiThread {
                        // This runs before both the poster loop and the route parameters, so both
                        // see the same order of books.
                        bookList.swap(0, 2)


                        // Collects up to SIZE × 2 = 10 poster URLs. These URLs decide how many
                        // frames the strip gets.
                        val posterList = LinkedList<String>()
                        // A book whose index falls within the existing children reuses that
                        // frame's image and shows the placeholder once loading succeeds. A book
                        // past the last child gets a new frame from addPoster, which also raises
                        // childCount for the next index.
                        bookList.forEachIndexed { index, book ->
                            if (index >= llContainer.childCount) {
                                val tempFrameLayout = FrameLayout(this@ProfileGeneratingActivity)
                                addPoster(tempFrameLayout, book.posterUrlV2)
                            } else {
                                val tempFrameLayout = llContainer.getChildAt(index) as FrameLayout
                                val thumbView = tempFrameLayout.getChildAt(0) as DefaultRoundedView
                                thumbView.loadImgFromNetV2(book.posterUrlV2, callback = object :
                                    LoadImgCallback {
                                    override fun onSuccess(url: String, allCache: Drawable?) {
                                        showPlaceholder(
                                            this@ProfileGeneratingActivity, tempFrameLayout, null
                                        )
                                    }

                                    override fun onFailed(url: String, e: Exception) {}
                                })
                            }
                            if (posterList.size < SIZE * 2) {
                                posterList.add(book.posterUrlV2)
                            }
                        }

                        // Appends the same books again until 10 URLs are collected. With five
                        // books the list holds each URL twice; with three books it holds 3 + 3 =
                        // 6.
                        bookList.forEach {
                            if (posterList.size < SIZE * 2) {
                                posterList.add(it.posterUrlV2)
                            }
                        }

                        // Adds frames for URL positions SIZE up to size − 1. For example, with 10
                        // URLs it adds five frames, and the one for i = 7 becomes highlightFrame;
                        // with 6 URLs it adds only i = 5, so no highlight is recorded.
                        if (llContainer.childCount < posterList.size) {
                            for (i in SIZE until posterList.size) {
                                val tempFrameLayout = FrameLayout(this@ProfileGeneratingActivity)
                                LogDelegator.d(TAG, "check_i: $i")
                                if (i == SIZE + 2) { // 记录一个需要高亮的容器
                                    highlightFrame = tempFrameLayout
                                }
                                addPoster(tempFrameLayout, posterList[i])
                            }
                        }

                        // Each of the ten poster slots counts its width rh plus its right margin
                        // x. With rh = 100 and x = 20, the width is 1200 px.
                        val containerWidth =
                            SIZE * 2 * getDimensionPixelSize(R.dimen.rh).toFloat() +
                                    SIZE * 2 * getDimensionPixelSize(R.dimen.x).toFloat()
                        // Turns clipping off from this frame up to the window root, so a frame can
                        // draw outside its parents' bounds while it moves.
                        // With no books (a failed fetch) there is no frame, and nothing to unclip.
                        llContainer.getChildAt(
                            llContainer.childCount
                                .minus(2)
                        )?.let { disableClipOnParents(it) }
                        // Scrolls the strip linearly over 2 s, from −(va + u0) to −containerWidth
                        // + half the screen + 3x + 2.5rh. With containerWidth = 1200, a screen of
                        // 1080, x = 20 and rh = 100, the end position is −1200 + 540 + 60 + 250 =
                        // −350.
                        createSequence {
                            animate {
                                targets = listOf(getContainer(this@ProfileGeneratingActivity))
                                translationX(
                                    -(getDimensionPixelSize(R.dimen.va) +
                                            getDimensionPixelSize(R.dimen.u0)).toFloat(),
                                    -containerWidth +
                                            getScreenWidth() * 0.5f +
                                            (getDimensionPixelSize(R.dimen.x) * 3f +
                                                    getDimensionPixelSize(R.dimen.rh) * 2.5f)
                                )
                                interpolator = LinearInterpolator()
                                duration = 2000L
                            }
                            // The shake sequence is built and started only after the scroll ends.
                            onEnd = {
                                Log.d(TAG, "onEnd")
                                createSequence {
                                    group {
                                        // The target is highlightFrame if it is set; otherwise it
                                        // is the child at childCount − 3, or child 0 when there
                                        // are fewer than three children. listOfNotNull drops a
                                        // missing child, so an empty strip animates nothing.
                                        animate {
                                            // 上下抖动
                                            targets = listOfNotNull(
                                                highlightFrame ?: getContainer(
                                                    this@ProfileGeneratingActivity
                                                ).getChildAt(
                                                    if (getContainer(this@ProfileGeneratingActivity).childCount >= 3) {
                                                        getContainer(this@ProfileGeneratingActivity).childCount - 3
                                                    } else 0
                                                )
                                            )
                                            // The Y keyframes rise by ab, hold there, and return
                                            // to 0, spread over 500 ms.
                                            animateProperty(
                                                View.Y,
                                                floatArrayOf(
                                                    0F,
                                                    -getDimensionPixelSize(R.dimen.ab)
                                                        .toFloat(),
                                                    -getDimensionPixelSize(R.dimen.ab).toFloat(),
                                                    0F
                                                ),
                                                null
                                            )
                                            // These are the standard ease-in-out cubic-bezier
                                            // control points, also used by the rotation animation
                                            // below.
                                            interpolator =
                                                PathInterpolator(0.42F, 0F, 0.58F, 1F)
                                            duration = 500L
                                        }
                                        animate {
                                            // 左右抖动
                                            targets = listOfNotNull(
                                                highlightFrame ?: getContainer(
                                                    this@ProfileGeneratingActivity
                                                ).getChildAt(
                                                    if (getContainer(this@ProfileGeneratingActivity).childCount >= 3) {
                                                        getContainer(this@ProfileGeneratingActivity).childCount - 3
                                                    } else 0
                                                )
                                            )
                                            // The rotation swings between ±3 and ±2 degrees and
                                            // returns to 0, over the same 500 ms.
                                            rotation(
                                                0F, -3F, 3F, -2F, 2F, 0F
                                            )
                                            interpolator =
                                                PathInterpolator(0.42F, 0F, 0.58F, 1F)
                                            duration = 500L
                                        }
                                    }
                                    // Runs after the shake ends: it reports load type "1", then
                                    // opens "//recommend" with the type, level and saved response.
                                    onEnd = {
                                        MineTracker.reportPageShowWithLoadType(
                                            "generate_rec_book", this@ProfileGeneratingActivity.enterFrom, "1"
                                        )
                                        val isSlot = this@ProfileGeneratingActivity.bookType == 2

                                        val route = SmartRouter.buildRoute(
                                            this@ProfileGeneratingActivity,
                                            "//recommend"
                                        )
                                            .withParam("recommend_display_type", this@ProfileGeneratingActivity.bookType)
                                            .withParam("level", this@ProfileGeneratingActivity.level)
                                            .withParam("rec_pic_book_response", this@ProfileGeneratingActivity.recommendResponseData as Serializable?)
                                        if (isSlot && bookList.size >= 3) {
                                            // With type 2 and at least three books, it sends books
                                            // 0 to 2 as recommend_book0 to recommend_book2.
                                            // Otherwise it sends only book 0 when there is one. An
                                            // empty list sends no book extras at all.
                                            for (i in 0 until 3) {
                                                route.withParam("recommend_book$i", this@ProfileGeneratingActivity.bookList[i])
                                            }
                                        } else if (bookList.size >= 1) {
                                            route.withParam("recommend_book0", this@ProfileGeneratingActivity.bookList[0])
                                        }
                                        route.open()
                                    }
                                }.start()
                            }
                        }.start()
                    }
                }
            })
        }
    }

    //endregion

    //region ======== 数据请求 ==========

    private fun request() {
        // Always asks for the first page (page 0) with SIZE items.
        var request = Pb_Service.GetNewcomerRecommendPicbooksRequest().apply {
            page = 0
            size = SIZE
        }

        // The network call runs on the io scheduler, and both callbacks run on the main scheduler,
        // where the views and fields are touched.
        Pb_Service.getNewcomerRecommendPicbooksRxJava(request)
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .subscribe(
                {
                    // onRecommendPicBookSuccess
                    if (isFinishing || isDestroyed) return@subscribe
                    // Only errNo 0 fills bookList. Any other code logs errMsg and leaves the list
                    // as it was.
                    if (it.errNo == 0) {
                        // Items beyond SIZE are dropped even if the server returns more.
                        it.data?.data?.forEach {
                            if (bookList.size < SIZE) {
                                bookList.add(it)
                            }
                        }

                        if (recommendResponseData == null) {
                            recommendResponseData = it.data
                        }
                    } else {
                        LogDelegator.e(TAG, "失败！失败信息：${it.errMsg}")
                    }

                    // Playback starts even when errNo is non-zero, so the animation can then run
                    // with an empty bookList. A network failure goes to the error branch, which
                    // also starts playback.
                    startPlay(this)
                }, {
                    // onRecommendFailure
                    LogDelegator.e(TAG, "失败！失败信息：${it.message}")
                    // The failure is logged first, then playback starts unless the activity is
                    // already finishing or destroyed.
                    if (isFinishing || isDestroyed) return@subscribe
                    startPlay(this)
                })
    }

    //endregion

    //region ============= UTIL ===========

    private fun copyRawToCache(resId: Int, target: String): File {
        // The file goes under cacheDir with the given name. outputStream truncates it, so each
        // call rewrites the full resource. use closes both streams even on error, and any
        // IOException reaches the caller.
        val cacheFile = File(cacheDir, target)
        if (!cacheFile.exists()) {
            cacheFile.createNewFile()
        }

        cacheFile.outputStream().use { output ->
            resources.openRawResource(resId).use { input ->
                input.copyTo(output)
            }
        }

        return cacheFile
    }

    private fun addPoster(
        tempFrameLayout: FrameLayout,
        posterUrlV2: String
    ) {
        // The frame is rh × s_ in size. The same params object is used to add the image to the
        // frame and the frame to llContainer.
        val width: Int = getDimensionPixelSize(R.dimen.rh)
        val height: Int = getDimensionPixelSize(R.dimen.s_)
        val params: ViewGroup.LayoutParams =
            ViewGroup.LayoutParams(width, height)
        params.width = width
        params.height = height
        val roundImage = DefaultRoundedView(this@ProfileGeneratingActivity)

        // 如果是平板，直接进行变化
        if (ScreenUtil.isPad) {
            roundImage.setBottomLeftRadius(getDimensionPixelSize(R.dimen.s) + getDimensionPixelSize(R.dimen.u0))
            roundImage.setTopLeftRadius(getDimensionPixelSize(R.dimen.s) + getDimensionPixelSize(R.dimen.u0))
            roundImage.setBottomRightRadius(getDimensionPixelSize(R.dimen.k) + getDimensionPixelSize(R.dimen.u0))
            roundImage.setTopRightRadius(getDimensionPixelSize(R.dimen.k) + getDimensionPixelSize(R.dimen.u0))
        }
        roundImage.loadImgFromNetV2(posterUrlV2, callback = object : LoadImgCallback {
            override fun onSuccess(url: String, allCache: Drawable?) {
                if (url == null || url.isNotEmpty()) {
                    // A frame that already has a second child keeps it, so a poster never gets two
                    // placeholder icons.
                    if (tempFrameLayout.childCount >= 2) return
                    showPlaceholder(this@ProfileGeneratingActivity, tempFrameLayout, params)
                }
            }

            override fun onFailed(url: String, e: Exception) {

            }
        })
        // The image is added first, so it becomes child 0. showPlaceholder and init's loop both
        // rely on that position.
        tempFrameLayout.addView(roundImage, params)
        llContainer.addView(tempFrameLayout, params)
        // The margin is set after addView because LinearLayout replaces the plain params with its
        // own margin-capable LayoutParams when adding. The x margin matches the per-poster term in
        // containerWidth.
        tempFrameLayout.setMarginRight(getDimensionPixelSize(R.dimen.x))
    }

    /**
     * Walks up from v, clearing clipToOutline on each view and clipChildren and clipToPadding on
     * each ViewGroup. It stops at a view with no parent, at a parent that is not a View, or at a
     * ViewGroup whose id equals R.layout.aj.
     */
    private fun disableClipOnParents(v: View) {
        var view = v
        while (true) {
            view.clipToOutline = false
            if (view.parent == null) {
                break
            }
            if (view is ViewGroup) {
                view.clipChildren = false
                view.clipToPadding = false
                val id: Int = view.getId()
                if (id == R.layout.aj) {
                    break
                }
            }
            if (view.parent is View) {
                view = view.parent as View
            } else {
                break
            }
        }
    }

    // 获取屏幕的宽度
    private fun getScreenWidth(): Int {
        // Reads widthPixels from the default display's metrics, so the result follows the current
        // orientation.
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    //endregion
}
