/*
 * Loads the songs of one topic page by page, 20 at a time, into SongListState. fetchSongList reads
 * the state, requests the page held in currentPage and passes the stream to execute, whose reducer
 * maps Loading, Success and Fail to new states. The reducer drops any answer for a page other than
 * the counter and raises the counter only after keeping an answer.
 */
package com.dallaren.android.eb.extension.viewmodel

import android.text.TextUtils
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.extension.state.SongListState
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.threadpool.PrekScheduler
import java.util.concurrent.atomic.AtomicInteger

class SongListViewModel(state: SongListState) :
    MvRxViewModel<SongListState>(state) {

    /**
     * Next page to request. Starts at 1 and rises by one on every successful response kept: an
     * answer for another page is dropped.
     */
    val currentPage = AtomicInteger(1)
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A null or empty topicId sends nothing, and so does a state whose hasMore is false.
     */
    fun fetchSongList(topicId: String) {
        if (PatchProxy.proxy(arrayOf(topicId), this, changeQuickRedirect, false, 1862).isSupported) {
            return
        }
        if(TextUtils.isEmpty(topicId)){
            return
        }
        withState { state ->
            if (PatchProxy.proxy(arrayOf(state), this@SongListViewModel, changeQuickRedirect, false, 1860).isSupported) {
                return@withState
            }
            if (state.hasMore) {
                val originList = mutableListOf<Pb_Service.SongInTopic>()
                val nowPage = currentPage.get()
                // The same guard applies here: with the counter at 3 and currentPageIndex 1, no
                // request is sent.
                if (nowPage > state.currentPageIndex + 1) {
                    return@withState
                }
                // Page 1 starts from an empty list, so its songs replace whatever was shown; from
                // page 2 on, new songs are appended to the shown ones.
                if(nowPage > 1){
                    if (state.songListData != null) {
                        originList.addAll(state.songListData)
                    }
                }
                val request = Pb_Service.GetExpandSongTopicDetailRequest().apply {
                    this.id = topicId
                    this.page = nowPage
                    this.size = 20
                }
                Pb_Service.getExpandSongTopicDetailRxJava(request)
                    .subscribeOn(PrekScheduler.io())
                    .observeOn(PrekScheduler.main())
                    .retry(3)
                    .execute {
                    val result = PatchProxy.proxy(arrayOf(this, it), this@SongListViewModel, changeQuickRedirect, false, 1859)
                    if (result.isSupported) {
                        return@execute result.result as SongListState
                    }
                    when (it) {
                        is Success -> {
                            val response = it.invoke()
                            // The songs sit one level deeper than the page info:
                            // response.data.data.songs, against response.data.page.
                            val songs: List<Pb_Service.SongInTopic>? = response?.data?.data?.songs
                            val pageData = response?.data?.page
                            // A mismatched page returns the state as it is and does not bump the
                            // counter.
                            if (pageData != null && currentPage.get() != pageData.page) {
                                return@execute this
                            }
                            if (songs != null) {
                                originList.addAll(songs)
                            }
                            currentPage.incrementAndGet()
                            // Missing page info sets hasMore to false and the index to 0. The last
                            // argument is 2 on success, 1 while uninitialized or loading, and 3 on
                            // failure.
                            return@execute copy(it, originList, pageData?.hasMore ?: false, pageData?.page ?: 0, 2)
                        }
                        is Uninitialized, is Loading -> return@execute copy(component1(), songListData, hasMore, currentPageIndex, 1)
                        is Fail -> return@execute copy(component1(), songListData, hasMore, currentPageIndex, 3)
                    }
                }
            }
        }
    }
}
