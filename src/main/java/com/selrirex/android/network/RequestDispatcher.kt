package com.selrirex.android.network

import com.bytedance.retrofit2.SsResponse
import com.dallaren.android.safety.AutoDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Runs an API observable on the io scheduler and answers on the main thread; the subscription is
 * disposed with the screen that autoDisposable is bound to. An emitted SsResponse also goes to
 * the original-response callback, when there is one.
 */
internal object RequestDispatcher {
    @Suppress("UNCHECKED_CAST")
    fun dispatch(
        source: Observable<*>,
        autoDisposable: AutoDisposable,
        onSuccess: Consumer<*>,
        onError: Consumer<Throwable>,
        originalCallback: ((SsResponse<*>) -> Unit)?
    ): Disposable {
        val disposable = source
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value ->
                (onSuccess as Consumer<Any?>).accept(value)
                if (value is SsResponse<*>) {
                    originalCallback?.invoke(value)
                }
            }, onError)
        autoDisposable.add(disposable)
        return disposable
    }
}
