/*
 * Forwards detail-screen navigation to the IRouterManager implementation that the service lookup
 * returns, resolved once when this object initializes.
 */
package com.dallaren.android.eb.followread

import android.content.Context
import com.bytedance.news.common.service.manager.ext.impl

object RouterManagerDelegate: IRouterManager {

    /**
     * The non-null assertion makes initialization throw if no implementation is found.
     */
    private val delegate: IRouterManager = impl(IRouterManager::class)!!
    override fun gotoBookDetail(
        context: Context?,
        bookId: String,
        enterFrom: String,
        bookListId: String?,
        bookListName: String?
    ) {
        delegate.gotoBookDetail(context, bookId, enterFrom, bookListId, bookListName)
    }

}
