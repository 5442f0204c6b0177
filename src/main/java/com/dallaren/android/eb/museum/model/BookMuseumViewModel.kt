/*
 * Loads the picture-book filter options when created, then pages through the picture-book list
 * under a filter map and keeps the results in BookMuseumState. The init block calls
 * loadFilterOptions, whose success path starts page 1 through refreshList. onLoadMore and
 * RefreshUpdater call refreshList again with the filter map stored in state. Each request runs on
 * the io scheduler and delivers its result on the main scheduler. Status 1 marks loading, 2
 * success and 3 failure.
 */
package com.dallaren.android.eb.museum.model

import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.json.toJSONString
import com.dallaren.android.json.toJsonObject
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler

class BookMuseumViewModel(
    initState: BookMuseumState
) : MvRxViewModel<BookMuseumState>(initState) {

    /**
     * Function object that reloads page 1 with the filter map of the state it receives, for code
     * that takes a (BookMuseumState) -> Unit.
     */
    class RefreshUpdater(private val model: BookMuseumViewModel) :
        Function1<BookMuseumState, Unit> {
        override fun invoke(state: BookMuseumState) {
            with(model) {
                refreshList(state.filterMap, currentPage = 1)
            }
        }
    }

    init {
        loadFilterOptions()
    }

    fun loadFilterOptions() {
        Pb_Service.getPicbookFilterOptionsRxJava(Pb_Service.GetPicbookFilterOptionsRequest())
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .subscribe({
                LogDelegator.d("BookMuseumViewModel", "getFilterOptions ${it.toJSONString()}")

                if (it.errNo == 0) {
                    setState {
                        copy(filterOptions = it.data)
                    }

                    // Default filter: the user's current level, if there is one
                    val currLevel = it.data.currLevel
                    val filterMap: MutableMap<String, Pb_Service.Option> = LinkedHashMap()
                    // A currLevel of 0 or less leaves the map empty, so no level is sent. For
                    // example, currLevel 3 gives option value 3 named "L3".
                    if (currLevel > 0) {
                        filterMap["levels"] = Pb_Service.Option().apply {
                            value = currLevel
                            name = "L$currLevel"
                        }
                    }
                    LogDelegator.d("filterMap", filterMap.toJsonObject().toString())

                    refreshList(
                        filterMap = filterMap,
                        currentPage = 1
                    )
                } else {
                    // A non-zero errNo starts no list load, so the state is left at status 3.
                    setState {
                        copy(status = 3) // fail
                    }
                }
            }, {
                LogDelegator.e("BookMuseumViewModel", "getFilterOptions fail, ${it.message}")
                setState {
                    copy(status = 3) // fail
                }
            })
    }

    fun onLoadMore() {
        withState {
            // Asks for the page after the one in state, so after page 2 it requests page 3 and
            // appends it.
            refreshList(filterMap = it.filterMap, currentPage = it.currentPage + 1)
        }
    }

    fun refreshList(
        filterMap: Map<String, Pb_Service.Option>,
        currentPage: Int
    ) {
        // The filter map is stored before the request so that later onLoadMore and RefreshUpdater
        // calls reuse it.
        setState {
            copy(status = 1, filterMap = filterMap) // loading
        }
        withState {
            // Page 1 starts from an empty list, so a new filter drops the old results. Any later
            // page adds to the list already held in state.
            val originList = when (currentPage) {
                1 -> arrayListOf()
                else -> it.bookList
            }

            // The page size is 24. Each of levels, tags and bookTypes is sent as a string only
            // when its option value is 0 or more. A negative value such as -1 leaves the field
            // unset.
            val request = Pb_Service.GetPicbookListRequest().apply {
                this.page = currentPage
                this.size = 24
                // -1 表示全部
                filterMap["levels"]?.let { option ->
                    option.value.takeIf { value -> value >= 0 }?.let { value ->
                        level = value.toString()
                    }
                }

                filterMap["tags"]?.let { option ->
                    option.value.takeIf { value -> value >= 0 }?.let { value ->
                        tag = value.toString()
                    }
                }

                filterMap["bookTypes"]?.let { option ->
                    option.value.takeIf { value -> value >= 0 }?.let { value ->
                        bookType = value.toString()
                    }
                }
            }
            Pb_Service.getPicbookListRxJava(request)
                .subscribeOn(PrekScheduler.io())
                .observeOn(PrekScheduler.main())
                .subscribe({
                    LogDelegator.d("BookMuseumViewModel", "refreshList=$it")
                    val data = it.data.data
                    // noMoreData is the inverse of the server's hasMore flag.
                    val noMoreData = !it.data.page.hasMore

                    originList.addAll(data)
                    setState {
                        // success
                        copy(status = 2, bookList = originList, currentPage = currentPage, noMoreData = noMoreData)
                    }
                }, {
                    LogDelegator.e("BookMuseumViewModel", "refreshList $it")
                    setState {
                        // currentPage is not updated on failure, so the next onLoadMore asks for
                        // the same page again. On page 1 the list becomes empty.
                        copy(status = 3, bookList = originList) // fail
                    }
                })
        }
    }

    /**
     *  更改单本书的阅读状态
     *  @param bookId 书本的id
     *  @param studyStatus 阅读的进度
     */
    fun changeReadStatus(
        bookId: String, studyStatus: Int
    ) {
        LogDelegator.d("BookMuseumViewModel", "changeReadStatus bookId=$bookId")
        withState {
            // The changed book is a copy: the state's own books stay as they were, so the new
            // state differs from it and reaches the page.
            val books = ArrayList(it.bookList)
            for ((index, it1) in books.withIndex()) {
                LogDelegator.d("BookMuseumViewModel", "changeReadStatus bookId=$bookId, it1.id=${it1.id}")
                if (it1.id == bookId) {
                    // If the book already has this status, the block returns before setState and
                    // the state stays unchanged.
                    if (it1.studyStatus == studyStatus) {
                        return@withState
                    }
                    books[index] = (it1.clone() as Pb_Service.PicBookSimple).also { book -> book.studyStatus = studyStatus }
                }
            }
            setState {
                copy(bookList = books)
            }
        }
    }

    companion object
}
