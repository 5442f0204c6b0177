/*
 * Creates a new, empty CompositeDisposable on every call; no instance is cached or shared.
 */
package com.dallaren.android.eb.store.geckostore

import io.reactivex.disposables.CompositeDisposable

object CompositeDisposableInitializer : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
