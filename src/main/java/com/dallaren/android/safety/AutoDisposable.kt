/*
 * Ties the lifetime of a CompositeDisposable to an Android Lifecycle. bindTo registers the
 * observer and creates the container, add collects subscriptions, and the ON_DESTROY callback
 * disposes all of them. bindTo must run before add.
 */
package com.dallaren.android.safety

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Remove disposables when lifecycle owner onDestroy.
 */
class AutoDisposable : LifecycleObserver {
    lateinit var compositeDisposable: CompositeDisposable
    fun bindTo(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
        // A new container is made on each bind, so earlier disposables are no longer tracked.
        compositeDisposable = CompositeDisposable()
    }

    fun add(disposable: Disposable) {
        // Calling add before bindTo throws NotImplementedError instead of failing on the
        // uninitialized property.
        if (this::compositeDisposable.isInitialized) {
            compositeDisposable.add(disposable)
        } else {
            throw NotImplementedError("must bind AutoDisposable to a Lifecycle first")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        compositeDisposable.dispose()
    }
}
