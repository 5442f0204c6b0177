/*
 * Loads a brand's song topics, five per page, into TopicListState, and shows a cached first page
 * before the network answers. Each fetchTopicList first calls getOldTopicListFirst; while
 * currentPage is still 1, that method puts the cached response for the brand into state with index
 * -1. The fetch then requests the page held in currentPage through execute. A kept first-page
 * answer is written to ExtendTabStore, which is where the cache is read on the next run. Index -1
 * tells the fetch path to skip the page-ahead guard and not to merge the cached list.
 */
package com.dallaren.android.eb.extension.viewmodel

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.extension.cache.ExtendTabStore
import com.dallaren.android.eb.extension.state.TopicListState
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import java.util.concurrent.atomic.AtomicInteger

class TopicListViewModel(state: TopicListState) :
    MvRxViewModel<TopicListState>(state) {

    /**
     * Next page to request. It starts at 1, rises by one for each kept success, and is never reset
     * here, not even by isReFetch.
     */
    val currentPage = AtomicInteger(1)
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Before the first page is loaded, shows the cached first page; page index -1 marks it as cached.
    private fun getOldTopicListFirst(id: String) {
        if (PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, 1869).isSupported) {
            return
        }
        // The cache is read only while the counter is still 1, that is, before any network answer
        // has been kept.
        val cacheResult = currentPage.get()
        if(cacheResult == 1){
            LogDelegator.d("BrandListViewModel","getOldTopicListFirst 111")
            ExtendTabStore.instance.getSongTopicResponse(id)?.let { old ->
                setState {
                    val result = PatchProxy.proxy(arrayOf(this), this@TopicListViewModel, changeQuickRedirect, false, 1865)
                    if (result.isSupported) {
                        return@setState result.result as TopicListState
                    }
                    LogDelegator.d("BrandListViewModel","set old getOldTopicListFirst")
                    // The cached topics are shown with hasMore set to true and index -1;
                    // component1() keeps the current first field.
                    return@setState copy(component1(), old.data?.data, true, -1, 2)
                }
            }
        }else{
            LogDelegator.d("BrandListViewModel","getOldTopicListFirst 222")
        }
    }

    /**
     * isReFetch lets the request go out even when hasMore is false.
     */
    fun fetchTopicList(brandId: String, isReFetch : Boolean = false) {
        if (PatchProxy.proxy(arrayOf(brandId, isReFetch), this, changeQuickRedirect, false, 1866).isSupported) {
            return
        }
        withState { state ->
            if (PatchProxy.proxy(arrayOf(state), this@TopicListViewModel, changeQuickRedirect, false, 1864).isSupported) {
                return@withState
            }
            // This runs on every fetch, before the hasMore check.
            getOldTopicListFirst(brandId)
            if (state.hasMore || isReFetch) {
                LogDelegator.d("BrandListViewModel","fetchTopicList")
                val originList = mutableListOf<Pb_Service.SongTopicSimple>()
                val nowPage = currentPage.get()
                LogDelegator.d("BrandListViewModel","fetchTopicList nowPage:${nowPage} ${state.currentPageIndex} ")
                // With index -1, meaning cached data is shown, the page-ahead guard is skipped;
                // otherwise a counter of 3 with index 1 sends nothing.
                if (state.currentPageIndex != -1) {
                    if (nowPage > state.currentPageIndex + 1) {
                        return@withState
                    }
                }
                if(nowPage > 1){
                    // Shown topics are appended to only from page 2 on, and only when they did not
                    // come from the cache.
                    if (state.topicListData != null && state.currentPageIndex != -1) {
                        originList.addAll(state.topicListData)
                    }
                }
                LogDelegator.d("BrandListViewModel","fetchSongList nowPage:${nowPage} isReFetch:${isReFetch}")
                val request = Pb_Service.GetExpandSongTopicListRequest().apply {
                    this.brandId = brandId
                    this.page = nowPage
                    this.size = 5
                }
                LogDelegator.d("BrandListViewModel","originList.addAll:${originList}")
                Pb_Service.getExpandSongTopicListRxJava(request)
                    .subscribeOn(PrekScheduler.io())
                    .observeOn(PrekScheduler.main())
                    .retry(3)
                    .execute {
                    val result = PatchProxy.proxy(arrayOf(this, it), this@TopicListViewModel, changeQuickRedirect, false, 1863)
                    if (result.isSupported) {
                        return@execute result.result as TopicListState
                    }
                    when (it) {
                        is Success -> {
                            val response = it.invoke()
                            val topicListData1: List<Pb_Service.SongTopicSimple>? = response?.data?.data
                            val pageData = response?.data?.page
                            // An answer for another page leaves the state and the counter
                            // unchanged.
                            if (pageData != null && currentPage.get() != pageData.page) {
                                return@execute this
                            }
                            if (topicListData1 != null) {
                                originList.addAll(topicListData1)
                            }
                            // Only the first page is cached, before the counter moves on; the raw
                            // response for brandId is stored, not the merged list.
                            if(currentPage.get() == 1){
                                ExtendTabStore.instance.setSongTopicResponse(brandId,it.invoke())
                            }
                            // Counts every success kept.
                            currentPage.incrementAndGet()
                            LogDelegator.d("BrandListViewModel","originList size ${originList}")
                            // Missing page info gives hasMore false and index 0. The last argument
                            // is 2 on success, 1 while uninitialized or loading, and 3 on failure.
                            return@execute copy(it, originList, pageData?.hasMore ?: false, pageData?.page ?: 0, 2)
                        }
                        is Uninitialized, is Loading -> return@execute copy(component1(), topicListData, hasMore, currentPageIndex, 1)
                        is Fail -> return@execute copy(component1(), topicListData, hasMore, currentPageIndex, 3)
                    }
                }
            }
        }
    }
}
