/*
 * Opens the book detail route through SmartRouter, passing the book id and an event-parameter
 * object built from the caller's entry source and list details.
 */
package com.dallaren.android.eb.followread

import android.content.Context
import com.bytedance.router.SmartRouter
import com.selrirex.android.biz.BookDetailEventParams

class RouterMangerImpl : IRouterManager {
    override fun gotoBookDetail(
        context: Context?,
        bookId: String,
        enterFrom: String,
        bookListId: String?,
        bookListName: String?,
    ) {
        // A null list id or name becomes an empty string, and the request id is always empty.
        SmartRouter.buildRoute(context, "//book/detail")
            .withParam("book_id", bookId)
            .withParam(
                "book_detail_event_params",
                BookDetailEventParams(enterFrom = enterFrom, bookListId = bookListId ?: "", bookListName = bookListName ?: "", requestId = "")
            )
            .open()
    }
}
