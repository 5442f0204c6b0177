/*
 * MvRx state for a book listing: load status, filter options and the chosen option per filter, the
 * accumulated book list, and paging progress starting at page -1.
 */
package com.dallaren.android.eb.museum.model

import com.airbnb.mvrx.MvRxState
import com.dallaren.android.eb.logic.proto.Pb_Service

data class BookMuseumState(
    val status: Int = 1,
    val filterOptions: Pb_Service.FilterOptions? = null,
    val bookList: ArrayList<Pb_Service.PicBookSimple> = ArrayList(),
    val currentPage: Int = -1,
    val noMoreData: Boolean = false,
    val filterMap: Map<String, Pb_Service.Option> = mutableMapOf()
) : MvRxState
