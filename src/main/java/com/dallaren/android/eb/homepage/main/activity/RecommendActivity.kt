/*
 * Shows newcomers a page of recommended picture books, in either one-book or three-book mode,
 * using a RecommendViewModel obtained through MvRx. onCreate reads the display mode, level,
 * recommendation method and any books passed in the intent. It then builds the matching renderer,
 * subscribes to load status and books, and either seeds the view model with the passed books or
 * asks it to fetch them. A successful state renders the books, and a failure shows an error stub
 * whose button retries. Tapping a book enters a game, the change button pages through cached books
 * or refetches, and the top text view leaves for the home page.
 */
package com.dallaren.android.eb.homepage.main.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selrirex.android.biz.BookDetailEventParams
import com.selrirex.android.common.ui.modelview.ErrorViewStub
import com.selrirex.android.common.ui.modelview.LoadingView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.base.BaseActivity
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.GameServiceDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.state.RecommendState
import com.dallaren.android.eb.homepage.main.view.RecommendBookRenderer
import com.dallaren.android.eb.homepage.main.view.RecommendOneBookView
import com.dallaren.android.eb.homepage.main.view.RecommendThreeBooksView
import com.dallaren.android.eb.homepage.main.viewmodel.RecommendViewModel
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.setMarginTop
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import org.json.JSONObject
import java.util.UUID

class RecommendActivity : BaseActivity() {

    /**
     * Created in initView; it is lateinit, so anything that renders into it before initView runs
     * would throw UninitializedPropertyAccessException.
     */
    lateinit var recommendView: RecommendBookRenderer

    /**
     * True only when the intent's recommend_display_type is 2; any other value, including the
     * default 1, gives one-book mode.
     */
    var isThreeBookMode: Boolean = false

    /**
     * Written onto every book in each successful state before rendering, overriding whatever level
     * the book carried.
     */
    var level = 1

    /**
     * Holds the intent's recommend_method as text (default 8 becomes "8") and is sent as recType
     * when a book is opened.
     */
    var recommendMethod = ""

    /**
     * The view model is created lazily on first access, keyed by its class name, with the intent's
     * mvrx:arg extra as its initial argument.
     */
    private val viewModel: RecommendViewModel by lifecycleAwareLazy(this) {
        MvRxViewModelProvider.get(
            RecommendViewModel::class.java,
            RecommendState::class.java,
            ActivityViewModelContext(this, intent.extras?.get("mvrx:arg")),
            RecommendViewModel::class.java.name
        )
    }

    /**
     * Optional response passed in the intent alongside the books; it is handed to appendBooks
     * together with them.
     */
    private var picBookResponse: Pb_Service.GetNewcomerRecommendPicbooksResponseData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.dallaren.android.eb.homepage.main.activity.RecommendActivity", "onCreate", true)
        // If PatchProxy reports the call as handled, onCreate closes its trace and returns without
        // running any setup.
        if (PatchProxy.proxy(
                arrayOf(
                    savedInstanceState
                ), this, changeQuickRedirect, false, 3525
            ).isSupported
        ) {
            ActivityAgent.onTrace("com.dallaren.android.eb.homepage.main.activity.RecommendActivity", "onCreate", false)
            return
        }
        super.onCreate(savedInstanceState)
        immersiveStatusBar(true)
        setContentView(R.layout.ak)

        isThreeBookMode = intent.getIntExtra("recommend_display_type", 1) == 2
        level = intent.getIntExtra("level", 1)
        recommendMethod = intent.getIntExtra("recommend_method", 8).toString()
        picBookResponse = intent.extras?.getSerializable(RECOMMEND_BOOK_RESPONSE) as Pb_Service.GetNewcomerRecommendPicbooksResponseData?

        val tmpRecommendBook = arrayListOf<Pb_Service.NewcomerPicBook>()
        // Three-book mode reads keys recommend_book0 to recommend_book2 and skips missing ones, so
        // two present extras give a list of two; one-book mode reads only recommend_book0.
        if (isThreeBookMode) {
            for (i in 0..2) {
                (intent.getSerializableExtra(RECOMMEND_BOOK + "$i") as Pb_Service.NewcomerPicBook?)?.also {
                    tmpRecommendBook.add(it)
                }
            }
        } else {
            (intent.getSerializableExtra(RECOMMEND_BOOK + "0") as Pb_Service.NewcomerPicBook?)?.also {
                tmpRecommendBook.add(it)
            }
        }
        // Set before initView and subscribe, because the title click report, the paging checks and
        // the page_show event all read itemCount.
        viewModel.itemCount = if (isThreeBookMode) 3 else 1

        // initView must run before subscribe so that recommendView exists before any state
        // callback calls renderView.
        initView()
        subscribe()

        // Books passed in the intent are used directly; with none present, the view model is asked
        // to fetch instead.
        if (tmpRecommendBook.size > 0) {
            viewModel.appendBooks(ArrayList<Pb_Service.NewcomerPicBook?>(tmpRecommendBook), picBookResponse)
        } else {
            viewModel.fetchRecommend(true)
        }
        ActivityAgent.onTrace("com.dallaren.android.eb.homepage.main.activity.RecommendActivity", "onCreate", false)
    }

    private fun subscribe() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false, 3526
            ).isSupported
        ) {
            return
        }
        // The callback is invoked when loadStatus or recommendBooks change. UniqueOnly with a
        // fresh random id gives each subscription its own key, so an already-delivered state is
        // not replayed to it on lifecycle restart.
        viewModel.selectSubscribe(
            this,
            RecommendState::loadStatus,
            RecommendState::recommendBooks,
            UniqueOnly(UUID.randomUUID().toString())
        ) { status, books ->
            val recommendBooks = books.orEmpty()
            if (PatchProxy.proxy(
                    arrayOf(
                        status,
                        recommendBooks
                    ), this, changeQuickRedirect, false, 3520
                ).isSupported
            ) {
                return@selectSubscribe
            }
            LogDelegator.d(TAG, "status:$status")
            // 2 is the success load status
            if (status == 2) {
                LogDelegator.d(TAG, "status:SUCCESS")
                findViewById<ErrorViewStub>(
                    R.id.jy
                ).hide()
                findViewById<FrameLayout>(
                    R.id.zz
                ).visible()
                recommendBooks.forEach {
                    it.level = level
                }
                renderView(recommendBooks)
                findViewById<LoadingView>(
                    R.id.tr
                ).gone()
            } else if (status == 3) { // 3 is the failure status; the initial 0 keeps the loading view
                findViewById<LoadingView>(
                    R.id.tr
                ).gone()
                // The show, message and retry steps are applied only while the error stub still
                // has a parent; otherwise a failure just hides the loading view.
                if (findViewById<ErrorViewStub>(R.id.jy)?.parent != null) {
                    findViewById<ErrorViewStub>(
                        R.id.jy
                    ).show()
                    findViewById<ErrorViewStub>(
                        R.id.jy
                    ).setTvNetError(getString(R.string.vd))
                    // Retry asks the view model to fetch again; the next status change then
                    // arrives through this same subscription.
                    findViewById<ErrorViewStub>(
                        R.id.jy
                    )?.setBtnClickListener(View.OnClickListener { view ->
                        if (PatchProxy.proxy(
                                arrayOf(view), this, changeQuickRedirect, false, 3519
                            ).isSupported
                        ) {
                            return@OnClickListener
                        }
                        viewModel.fetchRecommend(true)
                    })
                }
            }
        }
    }

    private fun initView() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false, 3521
            ).isSupported
        ) {
            return
        }
        // Adds the status bar height to the margin because the status bar is immersive. For
        // example, at density 3 and scale 1, (3 × 12) × 1 + 0.5 gives 36.5, which truncates to 36;
        // with a 72 px status bar the top margin is 108.
        val height = ScreenUtils.getStatusBarHeight(this)

        findViewById<TextView>(R.id.a8h).apply {
            setMarginTop(
                ((AppConfigDelegate.getContext().resources.displayMetrics.density * 12) * ScaleUtil.getScale() + 0.5f).toInt() + height
            )

        }.throttleClick {
            HomepageTracker.reportLoginRecClick(viewModel.itemCount, "choose_book")
            SmartRouter.buildRoute(this, "//ggl/home/app_home").open()
            finish()
        }

        recommendView =
            if (isThreeBookMode) RecommendThreeBooksView(this) else RecommendOneBookView(this)
        findViewById<FrameLayout>(
            R.id.zz
        ).addView(recommendView as View)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.dallaren.android.eb.homepage.main.activity.RecommendActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    private fun renderView(recommendBooks: List<Pb_Service.NewcomerPicBook>) {
        if (PatchProxy.proxy(
                arrayOf(
                    recommendBooks
                ), this, changeQuickRedirect, false, 3530
            ).isSupported
        ) {
            return
        }
        // The first callback opens the tapped book as a game. If responseData is null it falls
        // back to an empty response, readMissionRecType is 2 in three-book mode and 1 otherwise,
        // and rightDays defaults to 3 when no mission rewards are loaded.
        recommendView.renderView(recommendBooks, { book ->
            withState(viewModel) { state ->
                GameServiceDelegate.enterGame(
                    book,
                    viewModel.responseData ?: Pb_Service.GetNewcomerRecommendPicbooksResponseData(),
                    BookDetailEventParams(
                        enterFrom = "login_rec",
                        requestId = book.requestId,
                        recType = recommendMethod,
                        readMissionRecType = if (isThreeBookMode) 2 else 1
                    ),
                    isTestGame = false,
                    missionOrder = 1,
                    rightDays = state.missionRewards?.rightDays ?: 3
                )
            }
        }, {
            HomepageTracker.reportLoginRecClick(
                viewModel.itemCount,
                "change_book"
            )
            val model = viewModel
            // Show the next batch from the cached books, or fetch more when too few are left
            if (!model.hasMore) {
                model.setBooks()
            } else if (model.curIndex + model.itemCount * 2 <= model.books.size &&
                model.curIndex + model.itemCount < model.books.size - 3
            ) {
                model.setBooks()
            } else {
                model.fetchRecommend(true)
            }
        })

    }

    override fun onResume() {
        ActivityAgent.onTrace("com.dallaren.android.eb.homepage.main.activity.RecommendActivity", "onResume", true)
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false, 3528
            ).isSupported
        ) {
            ActivityAgent.onTrace("com.dallaren.android.eb.homepage.main.activity.RecommendActivity", "onResume", false)
            return
        }
        // Mission data is requested on every resume, before super.onResume, so rightDays can be
        // filled in when a book is opened.
        viewModel.fetchMission()
        super.onResume()
        val itemCount = viewModel.itemCount
        // Sends page_show only when a tracker is available, using a new JSONObject built from
        // commonParams with page_name and rec_num added.
        getGGLTrackerManagerDelegator()?.let { tracker ->
            val params = JSONObject(HomepageTracker.commonParams)
            params.put("page_name", "login_rec")
            params.put("rec_num", itemCount)
            tracker.onEvent("page_show", params)
        }
        ActivityAgent.onTrace("com.dallaren.android.eb.homepage.main.activity.RecommendActivity", "onResume", false)
    }

    override fun onStop() {
        callSuperOnStop()
        // Dispatches pending pre-draw callbacks after the activity has stopped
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
     * Wraps super.onStop so that onStop can call it first and still run its own dispatch
     * afterwards.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    // Back navigation is disabled on this page
    override fun onBackPressed() {}

    companion object {
        /**
         * Exposed as a plain static field; every PatchProxy call in this class passes it along.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "RecommendActivity"
        /**
         * Prefix for the book extras; the index 0 to 2 is appended to form each key read in
         * onCreate.
         */
        private const val RECOMMEND_BOOK = "recommend_book"
        private const val RECOMMEND_BOOK_RESPONSE = "rec_pic_book_response"
    }
}
