/*
 * Shows one book series. It reads a topic id and tracking fields from the launching intent, hands
 * them to a BookSeriesViewModel and asks it for page 1, then renders every state the view model
 * emits. Each BookSeriesState replaces the SeriesAdapter's list and topic. The same state drives
 * the LoadingView, the lazily inflated ErrorView, the title text, the rb icon tint and the
 * load-more footer of the PrekSmartRefreshLayout. A scroll listener fades the a7d header from
 * transparent to white as the list moves, and load-more requests reach the view model through
 * LoadMoreListener. Nearly every method first calls PatchProxy.proxy with its own id and returns
 * early, or returns that call's result, when the result reports isSupported.
 */
package com.dallaren.android.eb.series

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.lifecycleAwareLazy
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selrirex.android.common.ui.modelview.ErrorView
import com.selrirex.android.common.ui.modelview.LoadingView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.widget.VipFloatingBall
import com.selrirex.android.common.ui.widget.bouncy.BouncyHelper
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.extension.showToast
import com.selrirex.android.standard.ui.refresh.PrekSmartRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.series.model.BookSeriesState
import com.dallaren.android.eb.series.model.BookSeriesViewModel
import com.dallaren.android.eb.series.tracking.CardShowTracker
import com.dallaren.android.log.LogDelegator
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.dallaren.android.ui.extension.throttleClick
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import java.util.UUID
import kotlin.math.abs

/**
 * The activity keeps no list data of its own. The adapter's bookList is overwritten from each
 * state, and the fields below hold only intent arguments and the emptiness seen in the previous
 * state.
 */
class BookSeriesActivity : BaseActivity() {

    /**
     * Built on first access through getViewModel(). If PatchProxy.proxy reports isSupported, its
     * result is used. Otherwise MvRxViewModelProvider supplies a view model keyed by the class
     * name, with the intent's "mvrx:arg" extra as argument, or null when the intent has no extras.
     */
    private val viewModelLazy = lifecycleAwareLazy(this) {
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            8335
        )
        if (result.isSupported) {
            return@lifecycleAwareLazy result.result as BookSeriesViewModel
        }
        val viewModelClass = BookSeriesViewModel::class
        MvRxViewModelProvider.get(
            viewModelClass.java,
            BookSeriesState::class.java,
            ActivityViewModelContext(this, intent.extras?.get("mvrx:arg")),
            viewModelClass.java.name
        )
    }

    /**
     * Passed to SeriesAdapter as moduleType == 3. It stays 2 only when the intent has no extras at
     * all, because Bundle.getInt returns 0 for a missing "type" key.
     */
    private var moduleType = 2

    /**
     * Status bar height in pixels. It becomes the top margin of the rb ImageView so the icon sits
     * below the status bar.
     */
    private var statusBarHeight = 0

    private var enterFrom = ""

    private var blockTitle = ""

    private var blockId = ""

    private var blockOrder = 0

    /**
     * Whether the previous state had an empty or null list. It starts true, so the first state
     * with items resets the rb tint and the status bar once.
     */
    private var isListEmpty = true

    /**
     * Null until the ViewStub jy is first inflated. After that, states only toggle its visibility.
     */
    private var errorView: ErrorView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.dallaren.android.eb.series.BookSeriesActivity", "onCreate", true)
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                BookSeriesActivity.changeQuickRedirect,
                false,
                8351
            ).isSupported
        ) {
            ActivityAgent.onTrace("com.dallaren.android.eb.series.BookSeriesActivity", "onCreate", false)
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a5)
        // Only "id" is required, and every other extra falls back to a default. blockOrder becomes
        // 0 both when extras are missing and when the key is absent.
        val id: String? = intent.getExtras()?.getString("id")
        moduleType = intent.getExtras()?.getInt("type") ?: 2
        enterFrom = intent.getStringExtra("enter_from") ?: ""
        blockTitle = intent.getExtras()?.getString("block_title") ?: ""
        blockOrder = intent.getExtras()?.getInt("block_order") ?: 0
        blockId = intent.getExtras()?.getString("block_id") ?: ""
        // CardShowTracker's fields are shared beyond this activity. enterFrom is written here even
        // when the id turns out to be missing.
        CardShowTracker.enterFrom = enterFrom
        // A missing id finishes the activity and shows a toast. Nothing else is wired for this
        // instance: no view model arguments, subscription or listeners.
        if (id == null) {
            finish()
            this.showToast("id为空")
            ActivityAgent.onTrace("com.dallaren.android.eb.series.BookSeriesActivity", "onCreate", false)
            return
        }
        // Pass the page arguments to the view model and load the first page
        val model = getViewModel()
        // The fields are assigned before loadPage(1) is called, so the view model already holds
        // the topic id and tracking values when the first page is requested. CardShowTracker
        // receives the same block values.
        if (!PatchProxy.proxy(
                arrayOf<Any>(id, enterFrom, blockId, blockTitle, blockOrder),
                model,
                BookSeriesViewModel.changeQuickRedirect,
                false,
                8425
            ).isSupported
        ) {
            model.topicId = id
            model.enterFrom = enterFrom
            model.blockId = blockId
            model.blockOrder = blockOrder
            model.blockTitle = blockTitle
            model.loadPage(1)
            CardShowTracker.blockId = blockId
            CardShowTracker.blockTitle = blockTitle
            CardShowTracker.blockOrder = blockOrder
        }
        // The VipFloatingBall ad3 starts gone. The EVENT_OPEN_VIP observer below hides it again,
        // and the scroll listener moves it with moveToEdge and moveToRight.
        hideVipFloatingBall()
        // Clicking rb finishes the activity. The header starts transparent with the
        // light-status-bar flag cleared, which matches what the scroll listener computes at zero
        // scroll.
        if (!PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8354
            ).isSupported
        ) {
            findViewById<ImageView>(R.id.rb).throttleClick { view ->
                if (PatchProxy.proxy(
                        arrayOf<Any?>(view),
                        this,
                        changeQuickRedirect,
                        false,
                        8338
                    ).isSupported
                ) {
                    return@throttleClick
                }
                finish()
            }
            setLightStatusBar(false)
            statusBarHeight = ScreenUtils.getStatusBarHeight(this)
            this.findViewById<ConstraintLayout>(R.id.a7d).setBackgroundColor(Color.TRANSPARENT)
            (this.findViewById<ImageView>(R.id.rb)
                .getLayoutParams() as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
            // A vertical, non-reversed list whose rows come from SeriesAdapter.
            val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            this.findViewById<RecyclerView>(R.id.a0_).setLayoutManager(linearLayoutManager)
            // The adapter also receives the intent's "request_id", or an empty string when it is
            // absent.
            val seriesAdapter = SeriesAdapter(this, enterFrom, moduleType == 3)
            seriesAdapter.requestId = intent.getStringExtra("request_id") ?: ""
            this.findViewById<RecyclerView>(R.id.a0_).setAdapter(seriesAdapter)
            val bouncyHelper = BouncyHelper()
            bouncyHelper.attachTo(this.findViewById<View>(R.id.a0_) as RecyclerView)
            // Every state rebuilds the adapter data and recomputes each view below, so a view's
            // look depends only on the newest state plus isListEmpty. A fresh random UniqueOnly id
            // is used on each onCreate.
            getViewModel().subscribe(this, UniqueOnly(UUID.randomUUID().toString())) { bookSeriesState: BookSeriesState ->
                if (PatchProxy.proxy(
                        arrayOf<Any>(bookSeriesState),
                        this,
                        changeQuickRedirect,
                        false,
                        8340
                    ).isSupported
                ) {
                    return@subscribe
                }
                val topicInfo = bookSeriesState.topicInfo
                val bookList = bookSeriesState.bookList
                // Hand the latest state to the adapter
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(topicInfo, bookList, blockId, blockOrder, blockTitle),
                        seriesAdapter,
                        SeriesAdapter.changeQuickRedirect,
                        false,
                        8368
                    ).isSupported
                ) {
                    // The list is cleared and then refilled, so a null bookList leaves the adapter
                    // empty. notifyDataSetChanged redraws every row, since no diff is computed.
                    seriesAdapter.bookList.clear()
                    seriesAdapter.bookList.addAll(bookList.orEmpty())
                    seriesAdapter.operationTopic = topicInfo
                    seriesAdapter.blockId = blockId
                    seriesAdapter.blockOrder = blockOrder
                    seriesAdapter.blockTitle = blockTitle
                    LogDelegator.d(
                        "SeriesAdapter",
                        "setData bookList=" + seriesAdapter.bookList.size + ", operationTopic=" + topicInfo
                    )
                    seriesAdapter.notifyDataSetChanged()
                }
                LogDelegator.d(
                    "BookSeriesActivity",
                    "subscribe status=" + bookSeriesState.status + ", bookList=" + bookSeriesState.bookList?.size
                )
                // The loading view shows only for status 1 with nothing loaded yet, so paging loads
                // never cover the list.
                this.findViewById<LoadingView>(R.id.tr).setVisibility(
                    if (bookSeriesState.status == 1 && bookSeriesState.bookList.isNullOrEmpty()) View.VISIBLE else View.GONE
                )
                // The ErrorView appears only for status 3 with an empty list. On first need the
                // ViewStub is inflated. An inflated ViewStub is removed from its parent, so later
                // lookups find no parented stub and take the else branch.
                if (bookSeriesState.status == 3 && bookSeriesState.bookList.isNullOrEmpty()) {
                    val stub = this.findViewById<ViewStub>(R.id.jy)
                    if (stub?.getParent() != null) {
                        // The inflated view is cast to ErrorView. Its retry button calls
                        // loadPage(0) on the same view model.
                        this.errorView = this.findViewById<ViewStub>(R.id.jy).inflate() as ErrorView
                        this.errorView?.setTvSubNetError("加载失败，请点击按钮重试")
                        this.errorView?.setBtnClick(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (PatchProxy.proxy(
                                        arrayOf<Any>(v),
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        8339
                                    ).isSupported
                                ) {
                                    return
                                }
                                getViewModel().loadPage(0)
                            }
                        })
                    } else {
                        // The view is already inflated from an earlier failure, so it is only made
                        // visible again.
                        errorView?.let { setVisible(it) }
                    }
                } else {
                    // Any other state hides the ErrorView if it exists. Before the first inflation
                    // there is nothing to hide.
                    errorView?.let { setGone(it) }
                }
                // While the list is empty under status 1 or 3, rb is tinted black and the light
                // flag is set. Once items arrive, the white tint and cleared flag are applied only
                // on the empty-to-filled change. Example: states empty, then 10 items, then 20
                // items give black, white, then untouched, leaving later colors to the scroll
                // listener.
                if ((bookSeriesState.status == 3 || bookSeriesState.status == 1) && bookSeriesState.bookList.isNullOrEmpty()) {
                    this.findViewById<ImageView>(R.id.rb)
                        .getDrawable().setTint(Color.BLACK)
                    setLightStatusBar(true)
                } else if (this.isListEmpty) {
                    this.findViewById<ImageView>(R.id.rb).getDrawable().setTint(Color.WHITE)
                    setLightStatusBar(false)
                }
                // This must follow the branch above, which reads the previous value before it is
                // replaced.
                isListEmpty = bookSeriesState.bookList.isNullOrEmpty()

                (this.findViewById<View>(R.id.a6o) as TextView).setText(
                    bookSeriesState.topicInfo?.topicName
                )

                // Status 1 leaves the footer and header running. Any other status finishes both,
                // passing status == 2 as the success flag. Load-more stays enabled until the state
                // reports noMoreData.
                if (bookSeriesState.status != 1) {
                    this.findViewById<PrekSmartRefreshLayout>(R.id.a0b)
                        ?.finishLoadMore(bookSeriesState.status == 2)
                    this.findViewById<PrekSmartRefreshLayout>(R.id.a0b)
                        ?.finishRefresh(bookSeriesState.status == 2)
                    this.findViewById<PrekSmartRefreshLayout>(R.id.a0b)
                        .setEnableLoadMore(!bookSeriesState.noMoreData)
                }
            }
            // Header colors follow the total scroll distance rather than the first visible
            // position.
            if (!PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    8346
                ).isSupported
            ) {
                this.findViewById<RecyclerView>(R.id.a0_).addOnScrollListener(object :
                    RecyclerView.OnScrollListener() {
                    private val argbEvaluator = ArgbEvaluator()
                    // Running sum of every dy since the listener was attached, in pixels. It is
                    // never reset here.
                    private var scrolledDistance = 0

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(recyclerView, dx, dy),
                                this,
                                changeQuickRedirect,
                                false,
                                8337
                            ).isSupported
                        ) {
                            return
                        }
                        // Positive dy means scrolling toward later rows, so scrolling back toward
                        // the top lowers the sum again.
                        scrolledDistance = dy + scrolledDistance
                        LogDelegator.d(
                            "BookSeriesActivity",
                            "onScrolled dy=" + dy + ", " + scrolledDistance
                        )
                        // Progress is |scrolled| / (scale × density × 68 + 0.5), capped at 1.
                        // Example: scale 1 and density 2 give 136.5 px. A scroll of 68 px gives
                        // about 0.50, and 137 px or more gives 1.0.
                        val coerceAtMost =
                            (abs(this.scrolledDistance) / (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 68) + 0.5f)).coerceAtMost(1.0f)
                        val argbEvaluator: ArgbEvaluator = this.argbEvaluator
                        val transparent = Color.TRANSPARENT
                        val white = Color.WHITE
                        (this@BookSeriesActivity.findViewById<ConstraintLayout>(R.id.a7d)).setBackgroundColor(
                            (argbEvaluator.evaluate(
                                coerceAtMost,
                                transparent,
                                white
                            ) as Int)
                        )
                        // The title TextView a6o fades in with the same progress that turns the
                        // header white.
                        val textView: TextView =
                            this@BookSeriesActivity.findViewById<View>(R.id.a6o) as TextView
                        textView.alpha = coerceAtMost
                        val drawable: Drawable =
                            this@BookSeriesActivity.findViewById<ImageView>(R.id.rb)
                                .getDrawable()
                        val black = Color.BLACK
                        // The rb tint moves from white to black along the same progress, so the
                        // icon stays in contrast with the header behind it.
                        drawable.setTint(
                            (this.argbEvaluator.evaluate(
                                coerceAtMost,
                                white,
                                black
                            ) as Int)
                        )
                        // The light flag flips at 60% progress. In the example above that happens
                        // from about 81.9 px of scroll.
                        if (coerceAtMost >= 0.6f) {
                            setLightStatusBar(true)
                        } else {
                            setLightStatusBar(false)
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(recyclerView, newState),
                                this,
                                changeQuickRedirect,
                                false,
                                8336
                            ).isSupported
                        ) {
                            return
                        }
                        // The floating ball moves to the edge when a drag starts and back to the
                        // right when scrolling stops. Settling is only logged.
                        super.onScrollStateChanged(recyclerView, newState)
                        // The floating ball moves to the edge while dragging and back to the right
                        // when idle.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            (findViewById<VipFloatingBall>(R.id.ad3)).moveToRight()
                            LogDelegator.d(
                                "BookSeriesActivity",
                                "onScrollStateChanged SCROLL_STATE_IDLE "
                            )
                        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            LogDelegator.d(
                                "BookSeriesActivity",
                                "onScrollStateChanged SCROLL_STATE_DRAGGING "
                            )
                            (findViewById<VipFloatingBall>(R.id.ad3)).moveToEdge()
                        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            LogDelegator.d(
                                "BookSeriesActivity",
                                "onScrollStateChanged SCROLL_STATE_SETTLING "
                            )
                        }
                    }
                })
            }
            // Pull-to-refresh is off, and only load-more at the bottom is active. LoadMoreListener
            // holds an explicit reference to this activity.
            this.findViewById<PrekSmartRefreshLayout>(R.id.a0b).setEnableRefresh(false)
            this.findViewById<PrekSmartRefreshLayout>(R.id.a0b)
                .setOnLoadMoreListener(BookSeriesActivity.LoadMoreListener(this))
            // With no more data, the footer does not follow the content.
            this.findViewById<PrekSmartRefreshLayout>(R.id.a0b)
                .setEnableFooterFollowWhenNoMoreData(false)
        }
        // Both observers are bound to this activity's lifecycle through LiveEventBus.observe.
        if (!PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8352
            ).isSupported
        ) {
            LiveEventBus.get<Any>("EVENT_UPDATE_READ_STATUS").observe(
                this,
                object :
                    Observer<Any> {
                    override fun onChanged(payload: Any?) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(payload),
                                this,
                                changeQuickRedirect,
                                false,
                                8343
                            ).isSupported
                        ) {
                            return
                        }
                        // The payload must be a Pair of a String and an Int. A null payload is
                        // ignored, and any other type throws ClassCastException at these casts.
                        if (payload != null) {
                            val pair = payload as Pair<*, *>
                            // The view model receives the pair's String and Int unchanged. Any
                            // resulting list change reaches the adapter through the state
                            // subscription above.
                            getViewModel().changeReadStatus((pair.first as String), (pair.second as Int))
                        }
                    }
                })
            LiveEventBus.get<Any>("EVENT_OPEN_VIP").observe(
                this,
                object :
                    Observer<Any> {
                    override fun onChanged(payload: Any?) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(payload),
                                this,
                                changeQuickRedirect,
                                false,
                                8344
                            ).isSupported
                        ) {
                            return
                        }
                        // An EVENT_OPEN_VIP event only hides the floating ball; its payload is not
                        // read.
                        hideVipFloatingBall()
                    }
                })
        }
        ActivityAgent.onTrace("com.dallaren.android.eb.series.BookSeriesActivity", "onCreate", false)
    }

    /**
     * onStop calls this method instead of calling super directly. It runs super.onStop(). Only
     * when the activity is finishing does it clear CardShowTracker's shared fields, so a plain
     * background stop keeps them.
     */
    fun handleStop() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8345
            ).isSupported
        ) {
            return
        }
        super.onStop()
        if (isFinishing()) {
            CardShowTracker.clear()
        }
    }

    /**
     * All view model access goes through here, including LoadMoreListener's. The lazy value is
     * created on the first call that PatchProxy.proxy does not take over.
     */
    private fun getViewModel(): BookSeriesViewModel {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8350
            )
        return if (patchProxyResult.isSupported) patchProxyResult.result as BookSeriesViewModel else viewModelLazy.value
    }

    /**
     * Applies setGone to the VipFloatingBall ad3.
     */
    private fun hideVipFloatingBall() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8347
            ).isSupported
        ) {
            return
        }
        setGone(this.findViewById<VipFloatingBall>(R.id.ad3))
    }

    private fun setLightStatusBar(light: Boolean) {
        // The Boolean reaches PatchProxy.proxy as byte 1 or byte 0.
        if (PatchProxy.proxy(
                arrayOf<Any>(if (light) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                8348
            ).isSupported
        ) {
            return
        }
        // Only API 23 and above change the flag. The light-status-bar bit is set or cleared, and
        // all other system UI flags are kept.
        if (Build.VERSION.SDK_INT >= 23) {
            val decorView = this.getWindow().getDecorView()
            val systemUiVisibility = decorView.systemUiVisibility
            decorView.setSystemUiVisibility(if (light) systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
        }
    }

    /**
     * handleStop runs first. A pre-draw pass follows only when EnterTransitionCrashOptimizer has a
     * context and the API level is 21 or higher.
     */
    override fun onStop() {
        this.handleStop()
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                // Dispatches a pre-draw pass on the decor view; any failure is ignored
                try {
                    getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.dallaren.android.eb.series.BookSeriesActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.dallaren.android.eb.series.BookSeriesActivity", "onResume", false)
    }

    /**
     * Only the entering trace is recorded before super is called.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace(
            "com.dallaren.android.eb.series.BookSeriesActivity",
            "onWindowFocusChanged",
            true
        )
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * A nested class, not an inner one, so it reaches the activity only through its constructor
     * argument. Each load-more request calls loadMore() on the activity's view model.
     */
    class LoadMoreListener(private val activity: BookSeriesActivity) :
        OnLoadMoreListener {
        override fun onLoadMore(refreshLayout: RefreshLayout) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(refreshLayout),
                    this,
                    changeQuickRedirect,
                    false,
                    8341
                ).isSupported
            ) {
                return
            }
            activity.getViewModel().loadMore()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Starts null and is passed as the redirect to every PatchProxy.proxy call made in the
     * activity. LoadMoreListener has its own field.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
