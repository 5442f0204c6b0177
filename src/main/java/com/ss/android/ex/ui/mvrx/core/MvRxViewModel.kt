/*
 * A base view model that turns Rx observables into Async state: executeBiz first reduces the state
 * with Loading, then maps each emitted value to Success or Fail through the response handler
 * proxy, turns stream errors into Fail, and hands every result to a consumer that reduces it into
 * state through setState. In debug mode every new state is logged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ss.android.ex.ui.mvrx.core

import android.util.Log
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Success
import com.ss.android.ex.ui.mvrx.MvRxConfigProxy
import com.ss.android.ex.ui.mvrx.MvrxResponseHandlerProxy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

abstract class MvRxViewModel<S: MvRxState>(initialState: S, private val debugMode: Boolean = MvRxConfigProxy.isDebug())
    : BaseMvRxViewModel<S>(initialState, debugMode) {

    private val tag: String by lazy {
        this::class.java.simpleName
    }

    init {
        if (debugMode) {
            subscribe { Log.d(tag, "New State: $it") }
        }
    }

    /**
     * Applies the reducer to the current state, as setState does.
     */
    protected fun updateState(reducer: S.() -> S) {
        setState(reducer)
    }

    /**
     * 业务处理的封装
     * @param observable 业务回调
     * @param stateReducer 对返回值进行处理, 并更新到state中的方法
     * @return 返回订阅的引用
     */
    fun <T> executeBiz(observable: Observable<T>, stateReducer: S.(Async<T?>) -> S): Disposable {
        // Identity mapper and no extractor, so Success carries the emitted value itself.
        return executeBiz(observable, { it }, null, stateReducer)
    }

    /**
     * 执行业务请求的回调, 先通过mapper映射返回值, 成功时可通过dataExtractor附加额外数据
     * @param observable 业务回调
     * */
    fun <T, V> executeBiz(observable: Observable<T>, mapper: (T) -> V?, dataExtractor: ((T) -> Any?)?, stateReducer: S.(Async<V?>) -> S): Disposable {
        // Loading is set before subscribing, so it comes ahead of any result the stream yields.
        setState { stateReducer(this, Loading()) }

        return observable.map {
            if (MvrxResponseHandlerProxy.onResponseHandler(it)) {
                val tmpData = mapper(it)
                Success(tmpData).apply {
                    val extraData = dataExtractor?.invoke(it)
                    // Metadata is attached only when an extractor is given and it returns
                    // non-null.
                    if (extraData != null) metadata = extraData
                }
            } else {
                // If the handler supplies no throwable, the rejected value is wrapped in an
                // IllegalStateException.
                Fail<V>(MvrxResponseHandlerProxy.onHandlerFail(it) ?: IllegalStateException("response rejected: $it"))
            }
        }.onErrorReturn {
            // Stream errors become one last Fail item, so the reducer sees the failure instead of
            // the subscription erroring.
            if (debugMode) {
                Log.e(tag, "Observable encountered error", it)
            }
            Fail<V>(it)
        }.subscribe(AsyncStateConsumer(this, stateReducer))
    }

    private class AsyncStateConsumer<T : MvRxState, V>(
            private val model: MvRxViewModel<T>,
            private val stateReducer: T.(Async<V>) -> T)
        : Consumer<Async<V>> {

        override fun accept(asyncData : Async<V>) {
            model.setState {
                stateReducer(this, asyncData)
            }
        }
    }
}
