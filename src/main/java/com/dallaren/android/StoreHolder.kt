/*
 * Opens the private monitor_impl preference store once, through StoreFactoryLocator.
 */
package com.dallaren.android

import android.content.Context
import com.dallaren.android.store.StoreFactoryLocator

class StoreHolder private constructor() {

    /**
     * A null factory gives null, and lazy keeps that null.
     */
    val store by lazy {
        StoreFactoryLocator
            .factoryLazy.value?.getISharedPreferences("monitor_impl", Context.MODE_PRIVATE)
    }

    companion object {
        val instance = StoreHolder()
    }
}
