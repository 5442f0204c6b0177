package com.bytedance.minddance.android.common.extend

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Passes the first non-null value to [observer], then stops observing [liveData].
 */
class OnceObserver<T>(private val liveData : LiveData<T>, private val observer: Observer<T>) : Observer<T> {

    override fun onChanged(t: T?) {
        // A null value is ignored and keeps this observer registered, so delivery waits for the
        // first non-null value.
        if(t!= null){
            observer.onChanged(t)
            liveData.removeObserver(this)
        }
    }
}
