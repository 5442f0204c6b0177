/*
 * Wraps an RxJava Observable request with optional retries and hands it to RequestDispatcher,
 * together with consumers that route results to caller callbacks. doRequest reads errNo from each
 * emitted object by reflection and then calls either successCallback or errorHandler.
 * doRequestOnOriginalResponse ignores the emitted value and instead gives its SsResponse callback
 * to the dispatcher. In both paths, stream errors are logged and forwarded to errorHandler. A
 * single instance is created lazily under synchronization and exposed as inst.
 */
package com.selrirex.android.network

import com.bytedance.common.utility.reflect.Reflect
import com.bytedance.retrofit2.SsResponse
import com.selrirex.android.network.api.IExApi
import com.selrirex.android.network.api.exception.ApiErrorException
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.safety.AutoDisposable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * @Description 基于ReqiestDispatcher提供丰富后续错误请求处理的能力
 */
class ExApiImpl private constructor() : IExApi {

    /**
     * Treats every emitted value as a result carrying errNo and errMsg fields, and turns a
     * non-zero errNo into an error.
     */
    private class ApiResultConsumer<T>(
        private val successCallback: ((T) -> Unit),
        private val errorHandler: ((Throwable) -> Unit)
    ) : Consumer<T> {
        override fun accept(o: T) {
            // Only ApiErrorException is caught here. Any other exception, including one thrown by
            // successCallback, leaves accept.
            try {
                val reflect = Reflect.on(o)
                // A null read defaults errNo to 0 and errMsg to an empty string. For example,
                // errNo 0 goes to successCallback, while errNo 5 goes to errorHandler as
                // ApiErrorException(5, errMsg).
                val errNo = reflect?.get("errNo", Int::class.java) as Int? ?: 0
                val errTips = reflect?.get("errMsg", String::class.java) as String? ?: ""
                if (errNo != 0) {
                    throw ApiErrorException(errNo, errTips)
                }
                this.successCallback(o)
            } catch (e: ApiErrorException) { // This is catching the ApiErrorException from above
                LogDelegator.e(TAG, "request error with $o")
                this.errorHandler(e)
            }
        }
    }


    private class ErrorConsumer(
        private val showNetErrorToast: Boolean,
        private val errorHandler: ((Throwable) -> Unit)
    ) : Consumer<Throwable> {

        /**
         * Logs the stream error and passes it to errorHandler unchanged.
         */
        override fun accept(o: Throwable) {
            LogDelegator.e(TAG, "request error with $o")
            this.errorHandler(o)
        }
    }

    /**
     * Emitted values are only logged. doRequestOnOriginalResponse delivers the result through the
     * SsResponse callback it gives to RequestDispatcher.
     */
    private object IgnoringConsumer : Consumer<Any> {
        override fun accept(o: Any) {
            // ignore
            LogDelegator.e(
                TAG,
                "request with rpc success but ignored it will be handled on original response handler"
            )
        }
    }

    private class OriginalErrorConsumer(
        private val showNetErrorToast: Boolean,
        private val errorHandler: ((Throwable) -> Unit)
    ) : Consumer<Throwable> {

        override fun accept(o: Throwable) {
            LogDelegator.e(TAG, "request error with $o")
            this.errorHandler(o)
        }
    }


    override fun <T> doRequest(
        observable: Observable<T>,
        autoDisposable: AutoDisposable,
        successCallback: (T) -> Unit,
        errorHandler: (Throwable) -> Unit,
        retryCount: Long,
        showNetErrorToast: Boolean
    ): Disposable {
        var source = observable
        // retry(n) resubscribes up to n times after an error, so retryCount 2 allows three
        // attempts in total. A negative count leaves the source unchanged.
        if (retryCount >= 0) {
            source = observable.retry(retryCount)
        }
        // The null last argument means there is no original-response callback, so results arrive
        // only through ApiResultConsumer.
        return RequestDispatcher.dispatch(
            source,
            autoDisposable,
            ApiResultConsumer(successCallback, errorHandler),
            ErrorConsumer(showNetErrorToast, errorHandler),
            null
        )
    }

    override fun <T> doRequestOnOriginalResponse(
        observable: Observable<T>,
        autoDisposable: AutoDisposable,
        successCallback: (SsResponse<*>) -> Unit,
        errorHandler: (Throwable) -> Unit,
        retryCount: Long,
        showNetErrorToast: Boolean
    ): Disposable {
        var source = observable
        if (retryCount >= 0) {
            source = observable.retry(retryCount)
        }
        // The caller's successCallback goes in as the dispatcher's last argument, while the value
        // consumer only logs.
        return RequestDispatcher.dispatch(
            source,
            autoDisposable,
            IgnoringConsumer,
            OriginalErrorConsumer(showNetErrorToast, errorHandler),
            successCallback
        )
    }

    companion object {

        private const val TAG = "ExApiCallback"

        @JvmStatic
        val inst: ExApiImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ExApiImpl()
        }

    }
}
