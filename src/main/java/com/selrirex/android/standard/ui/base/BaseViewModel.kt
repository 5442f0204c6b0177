/*
 * ViewModel base that holds a private CompositeDisposable for Rx subscriptions.
 */
package com.selrirex.android.standard.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {

    private val disposables = CompositeDisposable()
}
