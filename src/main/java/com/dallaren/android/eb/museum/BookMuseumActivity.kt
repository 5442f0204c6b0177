/*
 * Shows a paged, filterable grid of picture books driven by an MvRx view model, and tracks card
 * clicks and card visibility. onCreate inflates the layout, then initView wires the Epoxy list,
 * title bar and refresh layout. After that, subscribe connects the filter options and two
 * LiveEventBus events; both steps need views from the layout, so this order matters. Every state
 * emitted by the view model goes to ListController, whose buildModels picks a loading, error,
 * empty or grid view and updates the refresh layout's load-more state. Each method first asks
 * PatchProxy.proxy and skips its body when the result is supported.
 */
package com.dallaren.android.eb.museum

import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.epoxy.TypedEpoxyController
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.viewModel
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selrirex.android.biz.RouterImageCache
import com.selrirex.android.common.ui.modelview.ErrorViewModel
import com.selrirex.android.common.ui.modelview.LoadingViewModel
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.refresh.PrekSmartRefreshLayout
import com.selrirex.android.standard.ui.titlebar.EgglCommonTitleBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.eb.R
import com.dallaren.android.eb.museum.model.BookMuseumState
import com.dallaren.android.eb.museum.model.BookMuseumViewModel
import com.dallaren.android.eb.museum.a.CardShowTracker
import com.dallaren.android.eb.museum.view.FilterOptionLayout
import com.dallaren.android.eb.museum.view.ListRowViewModel
import com.dallaren.android.log.LogDelegator
import org.json.JSONObject
import java.util.UUID
import kotlin.math.min

class BookMuseumActivity : BaseActivity() {

    companion object {
        /**
         * Passed as the redirect to every PatchProxy.proxy check in this activity and in
         * ListController; it starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Lazily obtained MvRx view model whose state feeds the list, the filter bar and paging.
     */
    private val viewModel: BookMuseumViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Starts the trace; every exit path below, including the early return, closes it with a
        // matching false call.
        ActivityAgent.onTrace("com.dallaren.android.eb.museum.BookMuseumActivity", "onCreate", true)
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 7959).isSupported) {
            ActivityAgent.onTrace("com.dallaren.android.eb.museum.BookMuseumActivity", "onCreate", false)
            return
        }
        // setContentView must run before initView and subscribe, because both look up views by id
        // from this layout.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_museum)
        initView()
        subscribe()
        ActivityAgent.onTrace("com.dallaren.android.eb.museum.BookMuseumActivity", "onCreate", false)
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7957).isSupported) {
            return
        }
        // One controller for the activity; each state the view model emits is passed to setData,
        // which rebuilds the models through buildModels.
        val controller = ListController()
        viewModel.subscribe(this) { state ->
            controller.setData(state)
        }
        findViewById<EgglCommonTitleBar>(R.id.title_bar).setBackClickListener { finish() }
        findViewById<EpoxyRecyclerView>(R.id.recycler_view).setController(controller)
        // The tracker reports visibility changes to the row models; the card_show listeners set in
        // buildModels depend on it being attached.
        EpoxyVisibilityTracker().attach(findViewById<EpoxyRecyclerView>(R.id.recycler_view))

        findViewById<EgglCommonTitleBar>(R.id.title_bar).adjustStatusBar()
        // Pull-to-refresh is off, so only load-more at the bottom asks the view model for more.
        // buildModels later turns load-more on or off.
        findViewById<PrekSmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        findViewById<PrekSmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener { refreshlayout ->
            viewModel.onLoadMore()
        }
        findViewById<PrekSmartRefreshLayout>(R.id.refresh_layout).setEnableFooterFollowWhenNoMoreData(false)
    }

    private fun subscribe() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7960).isSupported) {
            return
        }
        // Runs only when filterOptions changes, and null options are ignored. UniqueOnly with a
        // fresh random id keeps a value already delivered to this subscription from being
        // delivered again when the lifecycle restarts.
        viewModel.selectSubscribe(this, BookMuseumState::filterOptions, UniqueOnly(UUID.randomUUID().toString())) {
            if (it != null) {
                // Inside the callback, it is the value passed by FilterOptionLayout, not the outer
                // filterOptions; each selection calls refreshList with that value and 1.
                findViewById<FilterOptionLayout>(R.id.filter_option_layout).initData(it) {
                    viewModel.refreshList(it, 1)
                }
            }
        }

        LiveEventBus.get<Any>("EVENT_UPDATE_READ_STATUS")
                .observe(
                        this
                ) {
            if (it != null) {
                // The payload must be a Pair whose first item is a String and second an Int; any
                // other shape makes these casts throw. Null payloads are skipped.
                val pair = it as Pair<*, *>
                viewModel.changeReadStatus(pair.first as String, pair.second as Int)
            }
        }

        LiveEventBus.get<Any>("EVENT_OPEN_VIP")
                .observe(
                        this,
                        Observer {
                        }
                )
    }

    override fun getTrackerPageName(): String {
        // The same page name is written into every click and card_show event and passed to
        // openBookDetail.
        return "home_library"
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.dallaren.android.eb.museum.BookMuseumActivity", "onResume", true)
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7961).isSupported) {
            ActivityAgent.onTrace("com.dallaren.android.eb.museum.BookMuseumActivity", "onResume", false)
            return
        }
        super.onResume()
        // Called after super.onResume, so CardShowTracker is notified each time the page comes
        // back to the foreground.
        CardShowTracker.onResume()
        ActivityAgent.onTrace("com.dallaren.android.eb.museum.BookMuseumActivity", "onResume", false)
    }

    override fun onStop() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7956).isSupported) {
            super.onStop()
            // Tracker data is cleared only when the activity is finishing; a stop while the
            // activity stays alive keeps it.
            if (this@BookMuseumActivity.isFinishing) {
                CardShowTracker.clear()
            }
        }
        // Forces a pre-draw pass on the decor view when the transition crash optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= 21) {
            // Any Throwable from the dispatch is swallowed, so onStop cannot fail here. This block
            // runs even when the patch check skipped the body above.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Epoxy controller that takes the whole BookMuseumState. It is an inner class so it can reach
     * the activity's views, viewModel and context.
     */
    inner class ListController :
            TypedEpoxyController<BookMuseumState>() {

        override fun buildModels(data: BookMuseumState?) {
            if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 7947).isSupported) {
                return
            }
            // Read on every build and must be positive, since the row count below divides by it.
            val rowItemCount = ScreenUtil.columnCount
            LogDelegator.d("BookMuseumActivity",
                    "buildModels=${data?.status}, ${data?.noMoreData}, " +
                            "bookList=${data?.bookList?.size}")
            // The three empty-list branches are checked in order, and each one returns early. A
            // non-empty list always falls through to the grid, whatever the status. With null data
            // none of them match, so no rows are built, and the final block calls
            // finishLoadMore(false) and finishRefresh(false) and turns load-more off.
            if (data?.status == 1 && data?.bookList.isNullOrEmpty()) {
                LoadingViewModel().apply { withTextId("loading") }.addTo(this)
                findViewById<PrekSmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
                return
            } else if (data?.status == 3 && data?.bookList.isNullOrEmpty()) {
                ErrorViewModel()
                    .apply {
                        withTextIdValue("errorView")
                        setTvNetErrorValue("加载失败，请点击按钮重试")
                        setBtnClickValue {
                            // Retry calls loadFilterOptions, not onLoadMore or refreshList.
                            viewModel.loadFilterOptions()
                        }
                    }
                    .addTo(this)
                findViewById<PrekSmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh(false)
                findViewById<PrekSmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
                // This branch and the empty branch below turn off both refresh and load-more.
                // Paging stays off until a later build reaches the final block and turns load-more
                // back on.
                findViewById<PrekSmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
                return
            } else if (data?.status == 2 && data?.bookList.isNullOrEmpty()) {
                ErrorViewModel()
                    .apply {
                        withTextIdValue("errorView")
                        setErrorImageValue(R.drawable.ic_book_empty)
                        setTvNetErrorValue("暂无符合的绘本")
                        setTvSubNetErrorValue("瓜瓜龙会抓紧上新哦")
                    }
                    .addTo(this)
                findViewById<PrekSmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh(false)
                findViewById<PrekSmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
                findViewById<PrekSmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
                return
            }
            LogDelegator.d("BookMuseumActivity", "bookList=" + data?.bookList?.size)
            if (data != null && !data.bookList.isNullOrEmpty()) {
                // Ceiling division into rows. For example, with 7 books and 3 columns, (7 - 1) / 3
                // + 1 = 3 rows, and the last subList is (6, min(9, 7)), which holds one book.
                val maxRowCount = (data.bookList.size - 1) / rowItemCount + 1
                for (rowIndex in 0 until maxRowCount) {
                    // Copied into a new ArrayList, so each row holds its own list rather than a
                    // view over bookList.
                    val listData = ArrayList(
                            data.bookList.subList(
                                    rowIndex * rowItemCount,
                                    min((rowIndex + 1) * rowItemCount,
                                            data.bookList.size)
                            )
                    )
                    // Concatenates each book's hashCode in row order. A row with the same books in
                    // the same order therefore gets the same id string on the next build.
                    var rowId = ""
                    for (book in listData) {
                        rowId += book.hashCode()
                    }
                    LogDelegator.d("BookMuseumActivity", "id=$rowId")
                    ListRowViewModel()
                            .apply {
                                updateIdText(rowId)
                                updateBookListData(listData)
                                updateClickCallback { bookSimple, view, bookIndex ->
                                    val levelName = data.filterMap["levels"]?.name
                                    val tagName = data.filterMap["tags"]?.name
                                    val typeName = data.filterMap["bookTypes"]?.name
                                    // One-based position across the whole list. For example, with
                                    // 3 columns, rowIndex 1 and bookIndex 2 give 1 * 3 + 2 + 1 =
                                    // 6.
                                    val position = rowIndex * rowItemCount + bookIndex + 1
                                    // buildCardShowEvent receives the same arguments here and
                                    // again in the openBookDetail call below. A null result
                                    // becomes an empty string in both places.
                                    val showId = CardShowTracker.buildCardShowEvent(
                                        data.filterMap["levels"]?.name,
                                        data.filterMap["tags"]?.name,
                                        data.filterMap["bookTypes"]?.name,
                                        bookSimple.id,
                                        bookSimple.title,
                                        bookSimple.level,
                                        bookSimple.type,
                                        bookSimple.studyStatus,
                                        bookSimple.requestId,
                                        rowIndex * rowItemCount + bookIndex + 1,
                                        data.bookList.size
                                    ) ?: ""
                                    // The click event is sent only when a tracker delegator is
                                    // available; navigation below happens either way.
                                    getGGLTrackerManagerDelegator()?.let { tracker ->
                                        val json = JSONObject()
                                        json.put("page_name", "home_library")
                                        json.put("card_name", "book")
                                        json.put("level_option", levelName ?: "全部级别")
                                        json.put("theme_option", tagName ?: "全部主题")
                                        json.put("type_option", typeName ?: "全部类型")
                                        json.put("book_id", bookSimple.id)
                                        json.put("book_name", bookSimple.title)
                                        json.put("book_level", bookSimple.level)
                                        json.put("book_type", bookSimple.type)
                                        json.put("is_read", bookSimple.studyStatus)
                                        json.put("request_id", bookSimple.requestId ?: "")
                                        json.put("position_index", position)
                                        json.put("show_id", showId)
                                        tracker.onEvent("card_click", json)
                                    }
                                    // enterScene is 5 when a tags filter name is set and differs
                                    // from the default label used for theme_option above;
                                    // otherwise it is 4.
                                    var cid = if(data.filterMap["tags"]?.name != null &&
                                        data.filterMap["tags"]?.name != "全部主题"){
                                        5
                                    } else{
                                        4
                                    }
                                    RouterImageCache.openBookDetail(
                                        this@BookMuseumActivity,
                                        view,
                                        bookSimple.id,
                                        "home_library",
                                        requestId = bookSimple.requestId,
                                        enterScene = cid,
                                        enterObjId = data.filterMap["tags"]?.value?.toString(),
                                        bookCover = view.parent.parent as ViewGroup,
                                        showId = CardShowTracker.buildCardShowEvent(
                                            data.filterMap["levels"]?.name,
                                            data.filterMap["tags"]?.name,
                                            data.filterMap["bookTypes"]?.name,
                                            bookSimple.id,
                                            bookSimple.title,
                                            bookSimple.level,
                                            bookSimple.type,
                                            bookSimple.studyStatus,
                                            bookSimple.requestId,
                                            rowIndex * rowItemCount + bookIndex + 1,
                                            data.bookList.size
                                        ) ?: ""
                                    )
                                }
                                // On each visibility change of the row, one card_show event is
                                // sent per book in it. Each event carries the row's visibility
                                // state, the one-based position and the full list size as
                                // card_num.
                                updateVisibilityStateListener { _, _, visibilityState ->
                                    for ((i, bookSimple) in listData.withIndex()) {
                                        val levelName = data.filterMap["levels"]?.name
                                        val tagName = data.filterMap["tags"]?.name
                                        val typeName = data.filterMap["bookTypes"]?.name
                                        val json = JSONObject()
                                        json.put("page_name", "home_library")
                                        json.put("card_name", "book")
                                        json.put("level_option", levelName ?: "全部级别")
                                        json.put("theme_option", tagName ?: "全部主题")
                                        json.put("type_option", typeName ?: "全部类型")
                                        json.put("book_id", bookSimple.id)
                                        json.put("book_name", bookSimple.title)
                                        json.put("book_level", bookSimple.level)
                                        json.put("book_type", bookSimple.type)
                                        json.put("is_read", bookSimple.studyStatus)
                                        json.put("request_id", bookSimple.requestId ?: "")
                                        json.put("position_index", rowIndex * rowItemCount + i + 1)
                                        json.put("card_num", data.bookList.size)
                                        CardShowTracker.trackEvent(VisibleEvent("card_show", json), visibilityState)
                                    }
                                }
                            }
                            .addTo(this)
                }
            }
            // Skipped when status is 1, which leaves the refresh layout as it is. Otherwise, a
            // null noMoreData finishes load-more as if more data remained but still turns
            // load-more off, and finishRefresh receives true only when status is 3.
            if (data?.status != 1) {
                findViewById<PrekSmartRefreshLayout>(R.id.refresh_layout)
                    ?.finishLoadMore(data?.noMoreData ?: false)
                findViewById<PrekSmartRefreshLayout>(R.id.refresh_layout)
                    ?.finishRefresh(data?.status == 3)
                findViewById<PrekSmartRefreshLayout>(R.id.refresh_layout)
                        .setEnableLoadMore(!(data?.noMoreData ?: true))
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Only the start trace is emitted here before delegating to super.
        ActivityAgent.onTrace("com.dallaren.android.eb.museum.BookMuseumActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

}
