/*
 * Hosts a practice game page in a WebView, covering it with a loading video until three readiness
 * flags are set and then swapping to a settlement screen when the page reports success. onCreate
 * puts an IWebViewInitListener into the intent to register offline extensions, calls
 * super.onCreate, wraps the WebView content in a WebEventBridge, then subscribes to view-model
 * state, starts the loading video and reads the intent extras, in that order. webViewReady is set
 * by the bridge callback, legoResReady by the legoResStatus subscription and coverPlayed by the
 * video's completion, and each setter calls tryHidenCover, which lifts the cover only once all
 * three are true. picBookInfo and eventParams are lateinit and assigned in initViewData, so the
 * bridge callbacks and settlement code that read them depend on initViewData having run.
 * SettlementTracker.eventParams, filled in initViewData, is the shared base for every tracking
 * event sent here.
 */
package com.dallaren.android.eb.practice.impl

import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.lifecycleAwareLazy
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.ui2.ExViewUtil
import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.sdk.bridge.model.BridgeCallback
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.webx.Extension
import com.bytedance.webx.ExtensionConfig
import com.bytedance.webx.ExtensionEnvironment
import com.selrirex.android.biz.BookDetailEventParams
import com.selrirex.android.common.ui.lottie.showMotivateView
import com.selrirex.android.common.ui.widget.BookLoadingView
import com.selrirex.android.common.ui.widget.CommonSettleView
import com.selrirex.android.common.ui.widget.GameQuitConfirmView
import com.selrirex.android.common.ui.widget.SettlementSharingView
import com.selrirex.android.common.ui.widget.SettlementView
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.extension.showToast
import com.selrirex.android.webview.api.webx.IWebViewInitListener
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import com.dallaren.android.eb.R
import com.dallaren.android.eb.followread.ModuleControllerDelegate
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.practice.impl.bridge2.AnimationBridge
import com.dallaren.android.eb.practice.impl.bridge2.PracticeBridge
import com.dallaren.android.eb.practice.impl.listener.PracticeBridgeListener
import com.dallaren.android.eb.practice.impl.observer.PracticeBridgeRegistry
import com.dallaren.android.eb.practice.impl.offline.GeckoOfflineExtension
import com.dallaren.android.eb.practice.impl.offline.LegoDataExtension
import com.dallaren.android.eb.practice.impl.offline.OfflineCacheExtension
import com.dallaren.android.eb.practice.impl.offline.PracticeH5OfflineExtension
import com.dallaren.android.eb.practice.impl.state.PracticeState
import com.dallaren.android.eb.practice.impl.tracking.SettlementTracker
import com.dallaren.android.eb.practice.impl.viewmodel.PracticeViewModel
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.visible
import com.ss.android.ex.webview.webx.WebViewExtView
import com.ss.android.ex.webview.webx.WebxWebViewActivity
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class PracticeActivity : WebxWebViewActivity() {

    companion object {

        /**
         * Read by every PatchProxy.proxy call in this class, including those inside the anonymous
         * listeners, which resolve the name to this companion field.
         */
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * classId and resourceUrl come from intent extras in initViewData. bindReadSession receives
     * them with "" in place of null, while loadResource receives them as they are, possibly null.
     */
    private var classId: String? = null
    private var resourceUrl: String? = null
    /**
     * Used only by the non-last-module settlement view, with "" when the extra is missing.
     */
    private var bookCoverUrl: String? = null

    /**
     * Created on first use by layoutLoadingView and reused if it already exists; tryHidenCover
     * hides and releases it.
     */
    internal var loadingView: BookLoadingView? = null
    /**
     * Null when the view with id adf is missing or getWvContent returns null; every use is
     * null-safe, and onBackPressed falls back to the default back handling in that case.
     */
    internal var webViewController: WebEventBridge? = null
    /**
     * Created by playSettle as a SettlementSharingView for the last module or a SettlementView
     * otherwise; the recommendation subscription renders into it only if it already exists.
     */
    internal var settleView: CommonSettleView? = null
    /**
     * Assigned in initViewData from a serializable extra by a cast to a non-null type, so a
     * missing extra throws there, and any read before initViewData throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var picBookInfo: Pb_Service.PicBook
    private lateinit var eventParams: BookDetailEventParams
    /**
     * Non-null only while a quit dialog is attached; both dialog buttons remove it and reset this
     * to null.
     */
    internal var quitConfirmView: GameQuitConfirmView? = null
    /**
     * The three readiness flags only ever go from false to true here; tryHidenCover, the loading
     * watchdog and onBackPressed each require all three.
     */
    internal var webViewReady: Boolean = false
    internal var legoResReady: Boolean = false
    internal var coverPlayed: Boolean = false
    /**
     * Initialised from the intent, reset to false when the user replays from the settlement
     * screen, and passed negated to trackSettlementShow.
     */
    internal var isFinished: Boolean = false

    /**
     * Compared with module ids in isLastModule; null when the module_id extra is absent.
     */
    private var moduleId: String? = null

    /**
     * The view model is built on first access through MvRx, using the "mvrx:arg" extra as its
     * argument and PracticeViewModel's class name as its key.
     */
    private val viewModelLazy = lifecycleAwareLazy(this) {
        MvRxViewModelProvider.get(
            PracticeViewModel::class.java,
            PracticeState::class.java,
            ActivityViewModelContext(
                this,
                this.intent.extras?.get("mvrx:arg")
            ),
            PracticeViewModel::class.java.name
        )
    }

    /**
     * The IHandler does nothing, so this handler is used only for postDelayed runnables; finish
     * clears everything still queued on it.
     */
    internal val mHandler = WeakHandler(WeakHandler.IHandler { })

    /**
     * Overwritten in initViewData from the moduleType extra, which also defaults to 2; passed to
     * tracking, fetchRecommendBooks and the settlement views.
     */
    internal var moduleType = 2

    /**
     * Like most methods here, starts by asking PatchProxy.proxy; if the answer is supported, its
     * result is returned and the local body is skipped, otherwise the lazily created view model is
     * returned.
     */
    internal fun getViewModel(): PracticeViewModel {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8171)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as PracticeViewModel
        } else {
            this.viewModelLazy.value
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Each onTrace(..., true) at entry is matched by an onTrace(..., false) at every exit,
        // including both early returns below.
        ActivityAgent.onTrace("com.dallaren.android.eb.practice.impl.PracticeActivity", "onCreate", true)
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 8167)
                .isSupported
        ) {
            ActivityAgent.onTrace("com.dallaren.android.eb.practice.impl.PracticeActivity", "onCreate", false)
            return
        }
        // Immersive mode is also reapplied in onWindowFocusChanged whenever focus comes back.
        ExViewUtil.setImmersiveMode(this.window)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The webview_param extra and the window setup happen before super.onCreate; the view
        // lookup and the three init steps happen after it.
        try {
            // The listener is stored as a Parcelable extra whose writeToParcel writes nothing; if
            // creating or storing it throws, the error is logged and onCreate continues without
            // it.
            intent.putExtra("webview_param", object : IWebViewInitListener {
                override fun configure(configBuilder: ExtensionConfig.ExtensionConfigBuilder) {
                    if (PatchProxy.proxy(arrayOf<Any>(configBuilder), this, changeQuickRedirect, false, 8153).isSupported) {
                        return
                    }
                    // Adds the four extension classes to the configuration in this order; the null
                    // check skips any class reference that is null.
                    arrayOf<Class<out Extension<*>>>(
                        PracticeH5OfflineExtension::class.java,
                        GeckoOfflineExtension::class.java,
                        LegoDataExtension::class.java,
                        OfflineCacheExtension::class.java
                    ).forEach { clazz ->
                        clazz?.let { configBuilder.config.extensions.add(it) }
                    }

                    // Only OfflineCacheExtension instances get the activity as their host context;
                    // other attached extensions are left untouched.
                    configBuilder.addListener(object : ExtensionEnvironment.ExtensionListener {
                        override fun attach(extension: Extension<*>) {
                            if (PatchProxy.proxy(arrayOf<Any>(extension), this, changeQuickRedirect, false, 8152).isSupported) {
                                return
                            }
                            if (extension is OfflineCacheExtension) {
                                extension.hostContext = this@PracticeActivity
                            }
                        }
                    })
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel?, flags: Int) {
                }
            } as Parcelable)
        } catch (e: Throwable) {
            LogDelegator.e("PracticeActivity", "onCreate IWebViewInitListener e:$e")
        }
        super.onCreate(savedInstanceState)
        // If the base class has already begun finishing the activity, setup stops here, so the
        // init steps below never run and picBookInfo stays unassigned.
        if (isFinishing) {
            ActivityAgent.onTrace("com.dallaren.android.eb.practice.impl.PracticeActivity", "onCreate", false)
            return
        }
        this.webViewController =
            this.findViewById<WebViewExtView?>(R.id.adf)?.getWvContent()?.let {
                WebEventBridge(
                    it
                )
            }

        // initAction runs before initViewData so the state subscriptions exist before loadResource
        // starts changing that state.
        initAction()
        layoutLoadingView()
        initViewData()
        ActivityAgent.onTrace("com.dallaren.android.eb.practice.impl.PracticeActivity", "onCreate", false)
    }

    /**
     * Registers the two bridges tied to this activity's lifecycle after the base modules; the
     * PracticeBridgeListener below receives the calls made from the H5 page.
     */
    override fun initBridgeModules() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8169).isSupported) {
            return
        }
        super.initBridgeModules()
        PracticeBridgeRegistry.register(AnimationBridge(), lifecycle)
        PracticeBridgeRegistry.register(PracticeBridge(object : PracticeBridgeListener {
            // Starts the recommendation fetch and then builds the settlement screen; the fetch
            // result arrives later through the recommendStatus subscription in initAction. The
            // data argument is not used.
            override fun enterSuccessPage(bridgeContext: BridgeCallback, data: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(bridgeContext, data), this, changeQuickRedirect, false, 8136)
                        .isSupported
                ) {
                    return
                }
                Log.e("PracticeActivity", "enterSuccessPage")
                this@PracticeActivity.getViewModel().fetchRecommendBooks(
                    this@PracticeActivity.moduleType,
                    this@PracticeActivity.picBookInfo.id,
                    this@PracticeActivity.eventParams.enterScene,
                    this@PracticeActivity.eventParams.enterObjId
                )
                this@PracticeActivity.playSettle()
            }

            // Marks the page visible and flags the WebView as ready, then lets tryHidenCover check
            // whether the other two flags are also set.
            override fun onWebViewBridgeReady(bridgeContext: BridgeCallback) {
                if (PatchProxy.proxy(arrayOf<Any>(bridgeContext), this, changeQuickRedirect, false, 8138)
                        .isSupported
                ) {
                    return
                }
                Log.e("PracticeActivity", "onWebViewBridgeReady")
                this@PracticeActivity.webViewController?.setPageVisible(true)
                this@PracticeActivity.webViewReady = true
                this@PracticeActivity.tryHidenCover()
            }

            // Shows a motivation animation over the layout with id l1 and answers the H5 call with
            // success only from the animation's completion callback.
            override fun doMotivate(bridgeContext: BridgeCallback, type: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(bridgeContext, type),
                        this,
                        changeQuickRedirect,
                        false,
                        8139
                    ).isSupported
                ) {
                    return
                }
                Log.e("PracticeActivity", "doMotivate")
                val layout = this@PracticeActivity.findViewById<FrameLayout>(R.id.l1)
                showMotivateView(
                    this@PracticeActivity,
                    layout,
                    type,
                    null,
                    false
                ) {
                    bridgeContext.onResult(BridgeResult.Companion.success())
                }
            }

            // Type 0 hides any open quit dialog without replying to the bridge; type 1 opens the
            // dialog, which replies when a button is pressed; other values are ignored.
            @Throws(JSONException::class)
            override fun toggleQuitModal(bridgeContext: BridgeCallback, type: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(bridgeContext, type),
                        this,
                        changeQuickRedirect,
                        false,
                        8137
                    ).isSupported
                ) {
                    return
                }
                Log.e("PracticeActivity", "toggleQuitModal")
                when (type) {
                    0 -> this@PracticeActivity.quitConfirmView?.hide()
                    1 -> this@PracticeActivity.showQuitDialog(bridgeContext)
                }
            }

            // Reports an H5 event only when both the name and params are present, after adding
            // every shared book parameter to params. JSONObject.put replaces existing keys, so if
            // the page sends {"a":1} and the shared map holds {"a":2,"b":3}, the event goes out as
            // {"a":2,"b":3}.
            override fun track(bridgeContext: BridgeCallback, eventName: String?, params: JSONObject?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(bridgeContext, eventName, params),
                        this,
                        changeQuickRedirect,
                        false,
                        8135
                    ).isSupported
                ) {
                    return
                }
                if (eventName != null && params != null) {
                    // Merge the shared book parameters into the H5 event before reporting it
                    for (entry in SettlementTracker.eventParams.entries) {
                        // Each put is guarded separately, so a non-String key or an invalid value
                        // only skips that one entry.
                        try {
                            params.put(entry.key as String, entry.value)
                        } catch (e: Throwable) {
                            LogDelegator.e("PracticeTracker", "onH5Track $e")
                        }
                    }
                    getGGLTrackerManagerDelegator()?.onEvent(eventName, params)
                }
            }

        }), lifecycle)
    }

    /**
     * Reads all launch extras and must finish before anything reads picBookInfo or eventParams.
     * The shared tracking parameters are filled before the entry event and every later tracking
     * call.
     */
    private fun initViewData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8179).isSupported) {
            return
        }
        classId = intent.getStringExtra("classId")
        resourceUrl = intent.getStringExtra("resourceUrl")
        bookCoverUrl = intent.getStringExtra("bookCoverUrl")
        isFinished = intent.getBooleanExtra("isFinished", false)
        moduleType = intent.getIntExtra("moduleType", 2)
        moduleId = intent.getStringExtra("module_id")
        // Both serializable extras are required; the casts throw when either is missing or of
        // another type.
        picBookInfo = intent.getExtras()?.getSerializable("bookInfo") as Pb_Service.PicBook
        eventParams = intent.getExtras()?.getSerializable("book_detail_event_params") as BookDetailEventParams
        // hasAfterReadingModule reads picBookInfo, so this call depends on the assignment just
        // above; vip_limit and step_status default to 1.
        SettlementTracker.fillBookParams(
            picBookInfo,
            eventParams,
            moduleType,
            intent.getIntExtra("vip_limit", 1),
            intent.getIntExtra("step_status", 1),
            hasAfterReadingModule(3),
            hasAfterReadingModule(4)
        )
        // impl may return null, in which case no read session is bound; the matching
        // unBindReadSession is in onDestroy.
        impl(IResourceFacadeApi::class)?.bindReadSession(
            this, classId ?: "", resourceUrl ?: ""
        )
        // Progress and completion of this load come back through the legoResProgress and
        // legoResStatus subscriptions set up in initAction.
        getViewModel().loadResource(classId, resourceUrl)

        // Sent once per successful initViewData, built as a new JSONObject from the shared
        // parameters filled above.
        getGGLTrackerManagerDelegator()?.onEvent("book_reading_entry", JSONObject(SettlementTracker.eventParams))
    }

    /**
     * Adds the loading view full-size to the layout with id l1 and starts its video; the view is
     * first detached from any previous parent, because addView throws when the child already has
     * one.
     */
    private fun layoutLoadingView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8182).isSupported) {
            return
        }
        findViewById<FrameLayout>(R.id.l1)?.run {
            if (loadingView == null) {
                loadingView = BookLoadingView(context)
            }
            if (loadingView?.parent is ViewGroup){
                (loadingView?.parent as ViewGroup)
                    .removeView(loadingView)
            }
            visible()
            addView(loadingView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            loadingView?.apply {
                // When the video ends, the cover counts as played and the progress bar appears. If
                // any flag is still false 10 seconds later, a toast and a loading-failure event
                // follow, and the activity finishes 2 seconds after that, 12 seconds after the
                // video ended. The watchdog starts only after the video completes.
                setOnVideoCompleteListener(MediaPlayer.OnCompletionListener {
                    this@PracticeActivity.coverPlayed = true
                    this@PracticeActivity.tryHidenCover()
                    this@PracticeActivity.loadingView?.setProgressVisibility(View.VISIBLE)
                    // Give up if the page is still not ready some time after the cover video ended
                    this@PracticeActivity.mHandler.postDelayed({
                        if (!webViewReady || !legoResReady || !coverPlayed) {
                            this@PracticeActivity.showToast("网络异常，请检查网络设置")
                            SettlementTracker.trackLoading(this@PracticeActivity.moduleType, true)
                            // If finish runs earlier for another reason, it removes this pending
                            // runnable along with the watchdog.
                            this@PracticeActivity.mHandler.postDelayed({
                                this@PracticeActivity.finish()
                            }, 2000)
                        }
                    }, 10000)
                })
            }
            // The video is looked up by file name; the second argument is passed through as is.
            loadingView?.setVideoURI("practice_loading.mp4", 2)
        }
    }

    /**
     * Sets up three state subscriptions tied to this activity's lifecycle. Each uses UniqueOnly
     * with a freshly generated id, so each activity instance gets its own subscription ids.
     */
    private fun initAction() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8178).isSupported) {
            return
        }
        getViewModel().selectSubscribe(
            this,
            PracticeState::legoResProgress,
            UniqueOnly("${UUID.randomUUID()}_${this@PracticeActivity::class.java.name}")
        ) { p ->
            LogDelegator.d("PracticeActivity", "subscribeData legoResProgress=$p")
            this@PracticeActivity.loadingView?.setProgress(p)
        }
        getViewModel().selectSubscribe(
            this,
            PracticeState::legoResStatus,
            UniqueOnly("${UUID.randomUUID()}_${this@PracticeActivity::class.java.name}")
        ) { status ->
            LogDelegator.d("PracticeActivity", "subscribeData legoResStatus=$status")
            // Either status 2 or status 3 sets the resource flag, so the cover can lift with
            // either result.
            if (status == 2 || status == 3) {
                this@PracticeActivity.legoResReady = true
                this@PracticeActivity.tryHidenCover()
            }
        }
        // Reacts to the recommendation status together with its list. Status 2 with books renders
        // them and reports the settlement as shown with recommendations; status 2 with an empty or
        // null list, or status 3, reports it without; any other status does nothing.
        getViewModel().selectSubscribe(
            this,
            PracticeState::recommendStatus,
            PracticeState::recommendBooks,
            UniqueOnly("${UUID.randomUUID()}_${this@PracticeActivity::class.java.name}")
        ) { status, rec ->
            when (status) {
                2 -> {
                    if (!rec.isNullOrEmpty()) {
                        // The safe call skips rendering when playSettle has not created settleView
                        // yet, but the show event below is still sent.
                        this@PracticeActivity.settleView?.renderRecommendView(
                            rec,
                            this@PracticeActivity.picBookInfo.studyStatus,
                            SettlementTracker.eventParams,
                            3
                        )
                        SettlementTracker.trackSettlementShow(
                            !this@PracticeActivity.isFinished,
                            this@PracticeActivity.moduleType,
                            this@PracticeActivity.picBookInfo.studyStatus,
                            true,
                            this@PracticeActivity.isLastModule()
                        )
                    } else {
                        SettlementTracker.trackSettlementShow(
                            !this@PracticeActivity.isFinished,
                            this@PracticeActivity.moduleType,
                            this@PracticeActivity.picBookInfo.studyStatus,
                            false,
                            this@PracticeActivity.isLastModule()
                        )
                    }
                }
                3 -> {
                    SettlementTracker.trackSettlementShow(
                        !this@PracticeActivity.isFinished,
                        this@PracticeActivity.moduleType,
                        this@PracticeActivity.picBookInfo.studyStatus,
                        false,
                        this@PracticeActivity.isLastModule()
                    )
                }
                else -> {

                }
            }
        }
    }

    /**
     * Called by each of the three flag setters; only a call that finds all three flags true hides
     * and releases the loading view, tells the page the animation is over and reports a successful
     * load.
     */
    private fun tryHidenCover() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8188).isSupported) {
            return
        }
        LogDelegator.d(
            "PracticeActivity",
            "tryHidenCover webViewReady:$webViewReady legoResReady:$legoResReady coverPlayed:$coverPlayed"
        )
        if (webViewReady && legoResReady && coverPlayed) {
            loadingView?.gone()
            loadingView?.release()
            webViewController?.onAnimationFinished()
            SettlementTracker.trackLoading(moduleType, false)
        }
    }

    /**
     * Hides every child of the layout with id l1, including the loading view, any quit dialog and
     * an earlier settlement view, then shows the settlement screen that matches whether this is
     * the last module.
     */
    private fun PracticeActivity.playSettle() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8185).isSupported) {
            return
        }
        this@PracticeActivity.findViewById<FrameLayout>(R.id.l1).run {
            for (i in 0 until childCount) {
                getChildAt(i).gone()
            }
            // Last module: a sharing settlement view is created once and rendered with the book's
            // poster.
            if (this@PracticeActivity.isLastModule()) {
                if (this@PracticeActivity.settleView == null) {
                    this@PracticeActivity.settleView = SettlementSharingView(context)
                    addView(
                        this@PracticeActivity.settleView,
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    )
                }
                this@PracticeActivity.settleView?.renderView(
                    2,
                    this@PracticeActivity,
                    this@PracticeActivity.picBookInfo.posterUrlV2,
                    0,
                    {
                        SettlementTracker.trackSettlementExit(this@PracticeActivity.moduleType)
                        this@PracticeActivity.finish()
                    },
                    {},
                    {
                        // Replay resets isFinished, restarts the game in the page and drops
                        // settleView, so the next success builds a new sharing view.
                        SettlementTracker.trackSettlementAgain(this@PracticeActivity.moduleType)
                        this@PracticeActivity.isFinished = false
                        this@PracticeActivity.settleView?.gone()
                        this@PracticeActivity.webViewController?.triggerPlayGame(0)
                        this@PracticeActivity.settleView = null
                    },
                    null,
                    {
                        this@PracticeActivity.finish()
                    }
                )

            } else {
                // Other modules: the view is kept across replays, so visible() is needed to undo
                // the loop above that hid it.
                if (this@PracticeActivity.settleView == null) {
                    this@PracticeActivity.settleView = SettlementView(context)
                    addView(
                        this@PracticeActivity.settleView,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                }
                this@PracticeActivity.settleView?.visible()
                this@PracticeActivity.settleView?.renderView(
                    this@PracticeActivity.bookCoverUrl ?: "",
                    {
                        SettlementTracker.trackSettlementExit(this@PracticeActivity.moduleType)
                        this@PracticeActivity.finish()
                    },
                    this@PracticeActivity.picBookInfo,
                    this@PracticeActivity.moduleType,
                    {
                        SettlementTracker.trackSettlementAgain(this@PracticeActivity.moduleType)
                        this@PracticeActivity.isFinished = false
                        this@PracticeActivity.settleView?.gone()
                        this@PracticeActivity.webViewController?.triggerPlayGame(0)
                    },
                    { next ->
                        if (next) {
                            // Only a true next reports a settlement_next click, but the next
                            // module is opened and this activity finishes either way; the lambda
                            // always returns true.
                            val moduleType = this@PracticeActivity.moduleType
                            getGGLTrackerManagerDelegator()?.let { tracker ->
                                val params = JSONObject(SettlementTracker.eventParams)
                                params.put("path_name", moduleType)
                                params.put("button_name", "settlement_next")
                                tracker.onEvent("button_click", params)
                            }
                        }
                        ModuleControllerDelegate.openNextModule("practice")
                        this@PracticeActivity.finish()
                        true
                    })
            }
        }
    }

    /**
     * The boolean goes to PatchProxy as a byte, 1 or 0. Immersive mode is reapplied each time the
     * window regains focus.
     */
    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.dallaren.android.eb.practice.impl.PracticeActivity", "onWindowFocusChanged", true)
        if (PatchProxy.proxy(
                arrayOf<Any>(if (hasFocus) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                8181
            ).isSupported
        ) {
            return
        }
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            ExViewUtil.setImmersiveMode(window)
        }
    }

    /**
     * Clearing the handler after super.finish drops the loading watchdog and its delayed finish so
     * neither runs after the activity is closing.
     */
    override fun finish() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8187).isSupported) {
            return
        }
        super.finish()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Releases the read session bound in initViewData.
     */
    public override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8175).isSupported) {
            return
        }
        super.onDestroy()
        impl(IResourceFacadeApi::class)?.unBindReadSession(this)
    }

    /**
     * While loading is incomplete, back closes the activity at once. Without a controller the
     * default back runs; otherwise the page decides, and the callback passed in performs the
     * default back.
     */
    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8174).isSupported) {
            return
        }
        if (!webViewReady || !legoResReady || !coverPlayed) {
            finish()
            return
        }
        if (this.webViewController == null) {
            super.onBackPressed()
            return
        }
        this.webViewController?.handleBackPress { _ ->
            super.onBackPressed()
        }
    }

    /**
     * True only when moduleId equals the id of the module at the last index. With modules [a, b,
     * c], moduleId "c" matches at index 2 and 2 + 1 equals size 3, so the result is true; "b"
     * gives false. A null course or module list gives false.
     */
    private fun PracticeActivity.isLastModule(): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            8172
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        val mMoudlesSize = this.picBookInfo.course?.modules?.size
        this.picBookInfo.course?.modules?.forEachIndexed { ind, it ->
            if (this@PracticeActivity.moduleId == it.id && mMoudlesSize == ind + 1) {
                return true
            }
        }
        return false
    }

    /**
     * True when any non-null module in the course has the given moduleType; initViewData asks for
     * types 3 and 4.
     */
    private fun hasAfterReadingModule(type: Int): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(type),
            this,
            changeQuickRedirect,
            false,
            8189
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        picBookInfo.course?.modules?.forEach {
            if (it != null && it.moduleType == type) {
                return true
            }
        }
        return false
    }

    /**
     * Opens the stay-or-exit dialog over the game and hides the page; the bridge call is answered
     * only when a button is pressed.
     */
    private fun PracticeActivity.showQuitDialog(bridgeContext: BridgeCallback) {
        if (PatchProxy.proxy(arrayOf<Any>(bridgeContext), this, changeQuickRedirect, false, 8184).isSupported) {
            return
        }
        // A dialog that is already showing is left as is, and this bridge call gets no reply.
        if (this.quitConfirmView?.isShowing() == true ) {
            return
        }
        this.findViewById<FrameLayout>(R.id.l1)?.run {
            // Detaches any earlier dialog view before a new one replaces it in the field.
            removeView(this@showQuitDialog.quitConfirmView)
            this@showQuitDialog.quitConfirmView = GameQuitConfirmView(context)
            this@showQuitDialog.quitConfirmView?.renderView(
                {
                    this@showQuitDialog.webViewController?.onPageVisible()
                    removeView(this@showQuitDialog.quitConfirmView)
                    this@showQuitDialog.quitConfirmView = null
                    bridgeContext.onResult(BridgeResult.Companion.success(JSONObject().apply {
                        put("type", 0)
                    }))
                    getGGLTrackerManagerDelegator()?.let { tracker ->
                        val params = JSONObject(SettlementTracker.eventParams)
                        params.put("popup_type", "stay_window")
                        params.put("button_name", "exit")
                        tracker.onEvent("popup_click", params)
                    }
                },
                {
                    removeView(this@showQuitDialog.quitConfirmView)
                    this@showQuitDialog.quitConfirmView = null
                    this@showQuitDialog.webViewController?.onPageVisible()
                    bridgeContext.onResult(BridgeResult.Companion.success(JSONObject().apply {
                        put("type", 1)
                    }))
                    getGGLTrackerManagerDelegator()?.let { tracker ->
                        val params = JSONObject(SettlementTracker.eventParams)
                        params.put("popup_type", "stay_window")
                        params.put("button_name", "continue")
                        tracker.onEvent("popup_click", params)
                    }
                }
            )
            addView(this@showQuitDialog.quitConfirmView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            this@showQuitDialog.quitConfirmView?.show()
            this@showQuitDialog.webViewController?.onPageInvisible()
            // The popup-show event always reports is_any_book_finished as 1 and has_rec as 0, plus
            // this module's type and the book's study status.
            val moduleType = this@showQuitDialog.moduleType
            val studyStatus = this@showQuitDialog.picBookInfo.studyStatus
            getGGLTrackerManagerDelegator()?.let { tracker ->
                val params = JSONObject(SettlementTracker.eventParams)
                params.put("popup_type", "stay_window")
                params.put("page_name", moduleType)
                params.put("is_read", studyStatus)
                params.put("is_any_book_finished", 1)
                params.put("has_rec", 0)
                tracker.onEvent("popup_show", params)
            }
        }
    }

    public override fun onStop() {
        // The superclass's onStop runs first, through callSuperOnStop.
        callSuperOnStop()
        // Flush pending pre-draw callbacks once the activity is stopped
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // The pre-draw dispatch runs only on API 21 and later, and any Throwable it throws is
            // swallowed so onStop always completes.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // ignored
                }
            }
        }
    }

    /**
     * Public wrapper that onStop uses to reach the superclass's onStop.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    /**
     * Unlike most methods here, onResume has no PatchProxy check; it only traces entry and exit
     * around the superclass call.
     */
    public override fun onResume() {
        ActivityAgent.onTrace("com.dallaren.android.eb.practice.impl.PracticeActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.dallaren.android.eb.practice.impl.PracticeActivity", "onResume", false)
    }
}
