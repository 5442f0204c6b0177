/*
 * Declares a service contract for opening a book detail screen; the list id and name default to
 * null.
 */
package com.dallaren.android.eb.followread

import android.content.Context
import com.bytedance.news.common.service.manager.IService

interface IRouterManager: IService {

    fun gotoBookDetail(context: Context?,
                        bookId:String,
                        enterFrom:String,
                        bookListId:String? = null,
                        bookListName:String? = null      )
}
