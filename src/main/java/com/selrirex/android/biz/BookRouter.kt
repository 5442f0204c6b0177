package com.selrirex.android.biz

import android.app.Activity
import android.content.Intent
import android.view.View
import com.bytedance.router.SmartRouter

/**
 * Opens a book's detail page from a recommendation, with where it was recommended as the page's
 * event params.
 */
object BookRouter {
    fun openBookDetail(
        activity: Activity,
        sourceView: View?,
        lessonId: String?,
        fromPage: String?,
        topicId: String?,
        requestId: String?,
        recScenceEnter: Int = 99,
        recEnteryId: String? = null,
        booklistId: String? = "",
        bookListName: String? = "",
        rowName: String? = "",
        tabName: String? = "",
        showId: String? = ""
    ) {
        val params = BookDetailEventParams(
            enterFrom = fromPage,
            bookListId = booklistId,
            bookListName = bookListName,
            requestId = requestId,
            showId = showId,
            enterScene = recScenceEnter,
            enterObjId = recEnteryId.orEmpty(),
            recBlock = rowName,
            recLabel = tabName
        )
        SmartRouter.buildRoute(activity, "//book/detail")
            .withParam("book_id", lessonId)
            .withParam("topic_id", topicId)
            .withParam("request_id", requestId)
            .withParam("book_detail_event_params", params)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .open()
    }
}
