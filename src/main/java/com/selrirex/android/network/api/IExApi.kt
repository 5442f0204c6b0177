package com.selrirex.android.network.api

import com.bytedance.news.common.service.manager.IService
import com.bytedance.retrofit2.SsResponse
import com.dallaren.android.safety.AutoDisposable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Runs an API observable for a screen: retried up to retryCount times (none when negative),
 * disposed with the screen, and answered on the main thread.
 */
interface IExApi : IService {
    fun <T> doRequest(
        observable: Observable<T>,
        autoDisposable: AutoDisposable,
        successCallback: (T) -> Unit,
        errorHandler: (Throwable) -> Unit,
        retryCount: Long,
        showNetErrorToast: Boolean
    ): Disposable

    fun <T> doRequestOnOriginalResponse(
        observable: Observable<T>,
        autoDisposable: AutoDisposable,
        successCallback: (SsResponse<*>) -> Unit,
        errorHandler: (Throwable) -> Unit,
        retryCount: Long,
        showNetErrorToast: Boolean
    ): Disposable
}
