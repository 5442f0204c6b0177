/*
 * Service contract with a generic Boolean check on any response, and a hook that maps a failed
 * response to an optional Throwable.
 */
package com.ss.android.ex.ui.mvrx.interfaces

import com.bytedance.news.common.service.manager.IService

interface IResponseInterceptor: IService {
    fun <T> onResponseHandler(response: T): Boolean
    fun <T> onHandlerFail(response: T): Throwable?
}
