/*
 * Service contract for three stored login settings, each with a getter and setter: pre-get aging,
 * one-key login toast enabling, and whether preloading was requested.
 */
package com.dallaren.android.eb.login.api

import com.bytedance.news.common.service.manager.IService

interface LoginSharedPsApi : IService {
    fun getOneKeyLoginPreGetAging(): Int

    fun setOneKeyLoginPreGetAging(aging: Int)

    fun isEnableOneKeyLoginToast(): Boolean

    fun setEnableOneKeyLoginToast(enabled: Boolean)

    fun saveHasRequestedPreloading(hasRequested: Boolean)

    fun getHasRequestedPreloading(): Boolean
}
