/*
 * Passes account settings straight to the registered OneKeyLoginApi implementation, which is
 * looked up once on first access and throws there if absent.
 */
package com.dallaren.android.eb.onekeylogin.api

import com.bytedance.news.common.service.manager.ext.impl
import org.json.JSONObject

object OneKeyLoginApiDelegator: OneKeyLoginApi {
    private val delegate: OneKeyLoginApi = impl(OneKeyLoginApi::class)!!

    override fun updateAccountSettings(accountSettings: JSONObject) {
        delegate.updateAccountSettings(accountSettings)
    }
}
