/*
 * Holds the book series screen's MvRx state: load status, end-of-data flag, topic info, current
 * page (-1 before any page) and the book list.
 */
package com.dallaren.android.eb.series.model

import com.airbnb.mvrx.MvRxState
import com.dallaren.android.eb.logic.proto.Pb_Service

import java.util.ArrayList

data class BookSeriesState(
    val status: Int = 1,
    val noMoreData: Boolean = false,
    val topicInfo: Pb_Service.OperationTopic? = null,
    val currentPage: Int = -1,
    val bookList: ArrayList<Pb_Service.PicBookInTopic>? = arrayListOf(),
) : MvRxState
