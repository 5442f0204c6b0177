package com.ss.android.ex.ui.mvrx.interfaces

import android.content.Context
import com.bytedance.news.common.service.manager.IService

/**
 * What the MvRx view models ask of the app: its context, and whether they log each new state.
 */
interface IMvRxConfig : IService {
    fun getContext(): Context
    fun isDebug(): Boolean
}
