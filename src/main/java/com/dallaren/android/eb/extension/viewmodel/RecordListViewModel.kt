/*
 * Loads a record list page by page and merges each page into RecordListState. fetchRecordList
 * reads the state, asks for 20 items of the page held in currentPage, and hands the stream to
 * execute, whose reducer turns Loading, Success and Fail into new states. The counter links
 * request and reducer: an answer for another page is dropped, and the counter rises only after an
 * answer is kept, so pages arrive in order.
 */
package com.dallaren.android.eb.extension.viewmodel

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.extension.state.RecordListState
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.threadpool.PrekScheduler
import java.util.concurrent.atomic.AtomicInteger

class RecordListViewModel(state: RecordListState) :
    MvRxViewModel<RecordListState>(state) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Next page to request. Starts at 1 and rises by one on every successful response, except a
     * response for a page other than the one expected.
     */
    private val currentPage = AtomicInteger(1)

    /**
     * Asks for the next page of records of recordType and does nothing when state.hasMore is
     * false; a PatchProxy.proxy result that isSupported ends that step at once.
     */
    fun fetchRecordList(recordType: Int) {
        if (PatchProxy.proxy(arrayOf(recordType), this, changeQuickRedirect, false, 1858).isSupported) {
            return
        }
        withState { state ->
            if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 1857).isSupported) {
                return@withState
            }
            if (state.hasMore) {
                val originList = mutableListOf<Pb_Service.PGCFunnyRecord>()
                val nowPage = currentPage.get()
                // Sends nothing when the counter is more than one page past the stored index: with
                // the counter at 3 and currentPageIndex 1, no request goes out.
                if (nowPage > state.currentPageIndex + 1) {
                    return@withState
                }
                if(nowPage > 0){
                    // The shown list is copied first so that the new page is appended to it; the
                    // counter starts at 1 and only rises, so this copy always happens.
                    if (state.recordListData != null) {
                        originList.addAll(state.recordListData)
                    }
                }
                val request = Pb_Service.GetExpandPgcFunnyRecordListRequest().apply {
                    this.type = recordType
                    this.page = nowPage
                    this.size = 20
                }
                Pb_Service.getExpandPgcFunnyRecordListRxJava(request)
                    .subscribeOn(PrekScheduler.io())
                    .observeOn(PrekScheduler.main())
                    .retry(3)
                    .execute {
                    val result = PatchProxy.proxy(arrayOf(this, it), this@RecordListViewModel, changeQuickRedirect, false, 1856)
                    if (result.isSupported) {
                        return@execute result.result as RecordListState
                    }
                    when (it) {
                        is Success -> {
                            val responseRecordSource = it.invoke()
                            val source =
                                responseRecordSource?.data?.data
                            val pageData = responseRecordSource?.data?.page
                            // An answer for another page leaves both the state and the counter
                            // unchanged; with no page info the check is skipped and the data is
                            // kept.
                            if (pageData != null && currentPage.get() != pageData.page) {
                                return@execute this
                            }
                            if (source != null) {
                                originList.addAll(source)
                            }
                            currentPage.incrementAndGet()
                            // Without page info, hasMore becomes false, which stops later fetches,
                            // and the index falls back to 1. The last argument is 2 here, 1 while
                            // loading and 3 on failure, and those branches keep the list, hasMore
                            // and index.
                            return@execute copy(it, originList, pageData?.hasMore ?: false, pageData?.page ?: 1, 2)
                        }
                        is Uninitialized, is Loading -> return@execute copy(component1(), recordListData, hasMore, currentPageIndex, 1)
                        is Fail -> return@execute copy(component1(), recordListData, hasMore, currentPageIndex, 3)
                    }
                }
            }
        }
    }
}
