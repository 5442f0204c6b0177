/*
 * Loads newcomer picture-book recommendations from Pb_Service page by page into an accumulating
 * books list, and shows a wrap-around window of itemCount books as recommendBooks in
 * RecommendState. fetchRecommend and appendBooks both add to books and then call setBooks, which
 * takes the next window from getShownBooks, preloads game resources and sets loadStatus. The plain
 * fields page, loading, hasMore, books and curIndex sit outside the MvRx state and carry paging
 * and window position between calls. fetchMission separately turns the current read mission into
 * MissionRewards.
 */
package com.dallaren.android.eb.homepage.main.viewmodel

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.GameServiceDelegate
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.homepage.main.bean.MissionRewards
import com.dallaren.android.eb.homepage.main.state.RecommendState
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import io.reactivex.functions.Consumer
import kotlin.math.min

class RecommendViewModel(initalState: RecommendState) : MvRxViewModel<RecommendState>(initalState) {

    @JvmField
    var responseData: Pb_Service.GetNewcomerRecommendPicbooksResponseData? = null
    /**
     * Set while a page request is in flight so repeated fetchRecommend calls don't overlap;
     * cleared on both success and failure.
     */
    private var loading = false

    @JvmField
    var hasMore = true
    private var page = 1

    @JvmField
    var books: MutableList<Pb_Service.NewcomerPicBook> = mutableListOf()
    /**
     * Start of the last window shown; a negative value means none yet, and getShownBooks turns it
     * into -itemCount so the first window starts at 0.
     */
    @JvmField
    var curIndex = -1
    @JvmField
    var itemCount = 1

    fun fetchRecommend(updatePage: Boolean) {
        LogDelegator.d("RecommendViewModel", "fetchRecommend hasMore:$hasMore, page:$page, loading:$loading")
        LogDelegator.d("RecommendViewModel", "uid:${UserManagerDelegator.getUserInfo()?.userId}")
        if (loading || !hasMore) return
        loading = true

        val request = Pb_Service.GetNewcomerRecommendPicbooksRequest()
        request.page = page
        request.size = 6

        Pb_Service.getNewcomerRecommendPicbooksRxJava(request)
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .execute {
                when (it) {
                    is Success -> {
                        // The page advances only on success, so after a failure the same page is
                        // requested again.
                        page++
                        loading = false
                        val response = it()
                        val books = response?.data

                        // Here only the first successful response is kept; later pages only extend
                        // books.
                        if (responseData == null) {
                            responseData = books
                        }

                        hasMore =
                            if (books?.page != null) {
                                books.page?.hasMore == true
                            } else {
                                false
                            }

                        val list = books?.data
                        LogDelegator.d(
                            "RecommendViewModel",
                            "fetchRecommend hasMore:$hasMore, ${books?.data?.size}"
                        )
                        if (list != null) {
                            this@RecommendViewModel.books.addAll(list)
                            // Without updatePage the new books are only stored, and they appear on
                            // a later setBooks call.
                            if (updatePage) {
                                setBooks()
                            }
                            copy()
                        } else {
                            copy()
                        }
                    }
                    is Fail -> {
                        loading = false
                        copy()
                        // execute applies the lambda's last value as state, so loadStatus becomes
                        // 3 only when no book has been loaded yet.
                        if (this@RecommendViewModel.books.isEmpty()) {
                            copy(loadStatus = 3)
                        } else {
                            copy()
                        }
                    }
                    else -> copy()
                }
            }
    }

    /**
     * Skips null entries, but curIndex still advances by the full list size with nulls included;
     * hasMore is reset to true even when books is null.
     */
    fun appendBooks(books: ArrayList<Pb_Service.NewcomerPicBook?>?, data: Pb_Service.GetNewcomerRecommendPicbooksResponseData?) {
        hasMore = true
        if (books == null) return
        for (item in books) {
            item?.let {
                this.books.add(it)
            }
        }
        setBooks()
        responseData = data
        curIndex += books.size
    }

    /**
     * With 7 books and itemCount 3, starting from curIndex -1, the windows are [0,3) with curIndex
     * 0, then [3,6) with 3, then the tail [6,7) plus [0,2) with 6, then [0,3) again since next is
     * 9. An empty list gives an empty window.
     */
    private fun getShownBooks(): List<Pb_Service.NewcomerPicBook> {
        val result = mutableListOf<Pb_Service.NewcomerPicBook>()
        if (curIndex < 0) {
            curIndex = -itemCount
        }
        val next = curIndex + itemCount
        val curListSize = books.size
        LogDelegator.d("RecommendViewModel", "getShownBooks, curIndex:${curIndex}, curListSize:${curListSize}, itemCount:${itemCount}")
        when {
            next + itemCount <= curListSize -> {
                result.addAll(books.subList(next, next + itemCount))
                curIndex = next
            }
            next >= curListSize -> {
                result.addAll(books.subList(0, min(curListSize, itemCount)))
                curIndex = 0
            }
            else -> {
                // take the tail of the list and fill up from its start
                result.addAll(books.subList(next, curListSize))
                // Slots left after the tail, 3 + 6 - 7 = 2 in that example, capped by the list
                // size.
                val remaining = itemCount + next - curListSize
                result.addAll(books.subList(0, min(curListSize, remaining)))
                curIndex = next
            }
        }
        return result
    }

    fun setBooks() {
        //update info
        val shownBooks = getShownBooks()
        //cache books resource
        shownBooks.forEach {
            // Only a book's first resource is preloaded, and only when both its id and its zip URL
            // are present.
            val resId = it.res?.getOrNull(0)?.resId
            val zipUrl = it.res?.getOrNull(0)?.zipUrlV2
            if (resId != null && zipUrl != null) {
                GameServiceDelegate.preloadGameResource(resId, zipUrl)
            }
        }
        if (shownBooks.isEmpty()) {
            setState {
                copy(loadStatus = 3)
            }
        } else {
            setState {
                copy(loadStatus = 2, recommendBooks = shownBooks)
            }
        }
    }

    /** The newcomer's current read mission, whose rewards the page shows. */
    fun fetchMission() {
        // disposeOnClear ties the subscription to the view model's lifetime, and errors go to
        // FetchErrorConsumer.
        Pb_Service.getReadMissionCurrRxJava(Pb_Service.GetReadMissionCurrRequest())
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .subscribe(MissionRewardsConsumer(this), FetchErrorConsumer(this))
            .disposeOnClear()
    }

    class MissionRewardsConsumer<T : Pb_Service.GetReadMissionCurrResponse>(private val model: RecommendViewModel) : Consumer<T> {
        override fun accept(t: T) {
            // A nonzero errNo leaves the state unchanged.
            if (t.errNo != 0) {
                return
            }
            // rightDay comes from the last reward of type 2, or stays 0 if there is none.
            var rightDay = 0
            t.data?.curr?.rewards?.forEach {
                if (it.type == 2) {
                    rightDay = it.rightDay
                }
            }
            // Missing mission data falls back to day -1 and status 20.
            val mRewards = MissionRewards(
                t.data?.curr?.day ?: -1,
                t.data?.curr?.status ?: 20,
                rightDay
            )
            model.setState {
                copy(missionRewards = mRewards)
            }
        }

    }

    /**
     * Any fetchMission error sets loadStatus 3, the same value fetchRecommend sets when it has no
     * books.
     */
    class FetchErrorConsumer<T : Throwable>(private val model: RecommendViewModel) : Consumer<T> {
        override fun accept(t: T) {
            model.setState {
                copy(loadStatus = 3)
            }
        }

    }

    companion object
}
