/*
 * Login service contract: start a login flow tagged with a source code, optionally with extra
 * parameters, and pre-fetch or clear one-key login number data.
 */
package com.dallaren.android.eb.login.api

import android.content.Context
import com.bytedance.news.common.service.manager.IService

interface LoginApi : IService {

    fun launchLogin(context: Context, loginSource: Int)

    fun launchLogin(context: Context, loginSource: Int, params: LoginParams?)

    /**
     * The callback is nullable and receives a Boolean.
     */
    fun preGetOneKeyLoginNumber(callback: ((Boolean) -> Unit)?)

    fun clearPreGetOneKeyLoginInfo()
}
