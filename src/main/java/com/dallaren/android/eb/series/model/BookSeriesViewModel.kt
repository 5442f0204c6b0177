/*
 * Loads a book series page by page through an RxJava request and keeps the book list, page number,
 * topic info and load status in MvRx state. loadMore asks loadPage for the page after the one in
 * state; loadPage sets status 1, runs the request, merges the returned books into the list, stores
 * status 2 on success or 3 on failure, then calls reportPageShow. changeReadStatus swaps one book
 * for an updated copy. The lateinit fields must be set before any load, since the request and the
 * tracking event read them.
 */
package com.dallaren.android.eb.series.model

import androidx.fragment.app.FragmentActivity
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selrirex.android.biz.PkgInfoApiDelegate
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.series.tracking.CardShowTracker
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import org.json.JSONObject

class BookSeriesViewModel(
    initState: BookSeriesState,
    private val activity: FragmentActivity,
) : MvRxViewModel<BookSeriesState>(initState) {

    /**
     * Reads the page number from state, so with currentPage 2 this requests page 3.
     */
    fun loadMore() {
        withState {
            loadPage(it.currentPage + 1)
        }
    }

    fun loadPage(currentPage: Int) {
        setState { copy(status = 1) }
        withState { state ->
            // The first page starts a fresh list; later pages append to the current one
            val bookList = if (currentPage == 1) {
                ArrayList<Pb_Service.PicBookInTopic>()
            } else {
                // Later pages add into a copy of the list held by the current state, so earlier
                // pages are kept.
                ArrayList(state.bookList.orEmpty())
            }
            // Each request asks for 24 books; reading topicId or enterFrom before they are set
            // throws UninitializedPropertyAccessException.
            val request = Pb_Service.GetTopicGetRequest().apply {
                topicId = this@BookSeriesViewModel.topicId
                page = currentPage
                size = 24
                enterFrom = this@BookSeriesViewModel.enterFrom
            }
            // The request runs on the io scheduler, and both callbacks run on main.
            Pb_Service.getTopicGetRxJava(request)
                .subscribeOn(PrekScheduler.io())
                .observeOn(PrekScheduler.main())
                .subscribe({
                    LogDelegator.d(TAG, "post enter module success")
                    val data = it.data?.data?.picBookList
                    // Is true only when data and page are both present and hasMore is not true.
                    // For example, hasMore false gives true, while a missing page gives false.
                    val noMoreData = !(it.data == null || it.data?.page == null || it.data?.page?.hasMore == true)
                    // A null or empty page adds nothing, but the state still moves to status 2 and
                    // takes the new page number.
                    if (data != null && data.isNotEmpty()) {
                        bookList.addAll(data)
                    }
                    setState {
                        copy(
                            status = 2,
                            noMoreData = noMoreData,
                            topicInfo = it.data?.data,
                            currentPage = currentPage,
                            bookList = bookList
                        )
                    }
                    reportPageShow(it.data?.data)
                }, {
                    LogDelegator.e(TAG, "post enter module fail, ${it.message}")
                    // currentPage is left unchanged, so the next loadMore asks for the same page
                    // again; a failed first page leaves an empty list.
                    setState {
                        copy(
                            status = 3,
                            noMoreData = false,
                            bookList = bookList
                        )
                    }
                    reportPageShow(null)
                })
        }
    }

    /**
     * Replaces the matching book with a clone that carries the new status.
     */
    fun changeReadStatus(bookId: String, studyStatus: Int) {
        withState { state ->
            // The changed book is a copy: the state's own books stay as they were, so the new
            // state differs from it and reaches the page.
            val books = ArrayList(state.bookList.orEmpty())
            for ((index, book) in books.withIndex()) {
                if (book.id == bookId) {
                    // Leaves without calling setState when a matching book already has this
                    // status.
                    if (book.studyStatus == studyStatus) return@withState
                    books[index] = (book.clone() as Pb_Service.PicBookInTopic).also { it.studyStatus = studyStatus }
                }
            }
            setState {
                copy(bookList = books)
            }
        }
    }

    lateinit var enterFrom: String
    lateinit var blockId: String
    lateinit var blockTitle: String
    lateinit var topicId: String
    var blockOrder = 0
    /**
     * These two flags limit page_show to at most one event without a topic, sent first, and one
     * with a topic. Once a topic has been reported, every later report is skipped.
     */
    private var pageShowReported = false
    private var topicPageShowReported = false

    private fun reportPageShow(topic: Pb_Service.OperationTopic?) {
        if (topic == null) {
            if (pageShowReported) return
            pageShowReported = true
        } else {
            if (topicPageShowReported) return
            topicPageShowReported = true
            pageShowReported = true
        }
        // A topic of type 2 is reported as a video page; any other type, or no topic, is reported
        // as normal.
        val pageType = if (topic?.type == 2)
            "video"
        else
            "normal"
        val bookListId = topicId
        val bookListName = topic?.topicName ?: ""
        val currentBlockId = blockId
        val currentBlockTitle = blockTitle
        val currentBlockOrder = blockOrder
        // The flags are already set by this point, so if no tracker is available the event is
        // dropped and not tried again.
        val trackerManager = getGGLTrackerManagerDelegator() ?: return
        val params = JSONObject().apply {
            put("page_name", "home_booklist_detail")
            put("page_type", pageType)
            // This value comes from CardShowTracker, not from this view model's own enterFrom
            // field.
            put("enter_from", CardShowTracker.enterFrom)
            put("booklist_id", bookListId)
            put("booklist_name", bookListName)
            put("block_id", currentBlockId)
            put("block_title", currentBlockTitle)
            put("block_order", currentBlockOrder)
            put("home_tab_id", PkgInfoApiDelegate.getTabId())
            put("home_tab_name", PkgInfoApiDelegate.getTabName())
            put("home_pkg_name", PkgInfoApiDelegate.getPkgName())
            put("home_pkg_id", PkgInfoApiDelegate.getPkgId())
        }
        trackerManager.onEvent("page_show", params)
    }

    companion object : MvRxViewModelFactory<BookSeriesViewModel, BookSeriesState> {
        private const val TAG = "BookMuseumViewModel"

        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null

        override fun create(
            viewModelContext: ViewModelContext,
            state: BookSeriesState
        ): BookSeriesViewModel? {
            // Builds the view model from the given state and the context's activity.
            return BookSeriesViewModel(state, viewModelContext.activity)
        }

        override fun initialState(viewModelContext: ViewModelContext): BookSeriesState? {
            return null
        }
    }
}
