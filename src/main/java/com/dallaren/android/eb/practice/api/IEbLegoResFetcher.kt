/*
 * Declares a resource fetch service. Fetches by key report a data string or a nullable error
 * string through callbacks and return a Disposable for the request.
 */
package com.dallaren.android.eb.practice.api

import com.bytedance.news.common.service.manager.IService
import io.reactivex.disposables.Disposable

interface IEbLegoResFetcher:IService {

    fun fetchByResourceKey(
        resourceKey: String,
        onFetchDataSucceed: (data: String) -> Unit,
        onFetchDataError: (throwable: String?)-> Unit
    ): Disposable


    /**
     * A synchronous lookup with no callbacks; callers must handle a null result.
     */
    fun fetchLogoDataLocal(resourceKey: String): String?


    fun fetchLogoDataActually(
        resourceKey: String,
        onFetchDataSucceed: (data: String) -> Unit,
        onFetchDataError: (throwable: String?) -> Unit
    ): Disposable?

}
