/*
 * Service contract to open the next module or report a finished book.
 */
package com.dallaren.android.eb.followread

import com.bytedance.news.common.service.manager.IService

interface IModuleControllerApi : IService {
    fun openNextModule(currentModuleType: String)

    fun moduleFinished(bookId: String)
}
