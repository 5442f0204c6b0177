/*
 * Bundles the optional post-login target and an extra Intent for the launchLogin overload that
 * takes params.
 */
package com.dallaren.android.eb.login.api

import android.content.Intent

class LoginParams(
    @JvmField val afterLoginBean: AfterLoginBean? = null,
    @JvmField val extraIntent: Intent? = null,
    private val isRpcInterceptor: Boolean = false,
    private val requestCode: Int? = null
)
