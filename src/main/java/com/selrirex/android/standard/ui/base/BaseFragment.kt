/*
 * Base MvRx fragment that tracks lifecycle flags for the presenter view contract and runs posted
 * actions on the main thread through RxJava. onDestroy marks the fragment destroyed and disposes
 * every subscription that postAction or postDelayAction created. autoDisposable is bound to the
 * lifecycle in onCreate.
 */
package com.selrirex.android.standard.ui.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.airbnb.mvrx.BaseMvRxFragment
import com.dallaren.android.activity_stack.IComponent
import com.dallaren.android.safety.AutoDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

@Suppress("LeakingThis")
open class BaseFragment(@LayoutRes contentLayoutId: Int = 0) :
    BaseMvRxFragment(contentLayoutId),
    BasePresenter.IView,
    DelayActionPoster,
    IComponent {

    /**
     * Lifecycle flags read by isActive, isViewValid and isDestroyed: active spans onResume to
     * onPause, view-valid spans onViewCreated to onDestroyView, and destroyed is set in onDestroy
     * and never cleared.
     */
    protected var statusActive: Boolean = false
    protected var statusViewValid: Boolean = false
    protected var statusDestroyed: Boolean = false
    /**
     * Entries stay in this list after their action has fired and are only removed in
     * releaseDisposable.
     */
    private var disposableList = mutableListOf<Disposable>()

    protected val autoDisposable = AutoDisposable()

    override fun errorLoading() {
        super.errorLoading()
    }

    override fun startLoading() {
        super.startLoading()
    }

    override fun startLazyLoading() {
        super.startLazyLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoDisposable.bindTo(lifecycle)
    }

    override fun onResume() {
        super.onResume()
        statusActive = true
    }

    override fun isViewValid(): Boolean {
        return statusViewValid
    }

    override fun isActive(): Boolean {
        return statusActive
    }

    override fun isDestroyed(): Boolean {
        return statusDestroyed
    }

    override fun onPause() {
        super.onPause()
        statusActive = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusViewValid = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        statusViewValid = false
    }

    override fun onDestroy() {
        super.onDestroy()
        statusDestroyed = true
        // Disposing here cancels posted actions that have not fired yet, so none of them runs
        // after destruction.
        releaseDisposable()
    }

    override fun postDelayAction(delay: Long, action: () -> Unit) {
        // The string is only a trigger that the consumer ignores; it is delayed by delay
        // milliseconds and delivered on the main thread, so action always runs there.
        val disposable = Observable.just("ExDelayEvent")
            .delay(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PostDelayActionConsumer(action), PostDelayActionErrorHandler)
        disposableList.add(disposable)
    }

    override fun postAction(action: () -> Unit) {
        // Same chain without a delay; observeOn posts to the main thread, so action runs on a
        // later main-thread turn even when called from the main thread.
        val disposable = Observable.just("ExDelayEvent")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PostActionConsumer(action), PostActionErrorHandler)
        disposableList.add(disposable)
    }

    private fun releaseDisposable() {
        disposableList.forEach {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        disposableList.clear()
    }

    override fun errorLoading(msg: String) {}

    override fun invalidate() {}

    override fun startLoading(msg: String) {}

    override fun stopLoading() {}

    companion object {
        private const val TAG = "BaseFragment"
    }
}
