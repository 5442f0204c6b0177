/*
 * Takes the "onekey_login_config" object out of the account settings JSON, logs it and passes it
 * to the object returned by f.cq for OneKeyLoginManager's context. The call is skipped when that
 * object is null, but a missing or non-object config is still passed on as null. Two PatchProxy
 * checks, one against this class and one against OneKeyLoginManager, can each end the method
 * early.
 */
package com.dallaren.android.eb.onekeylogin

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sdk.account.c.f
import com.dallaren.android.eb.onekeylogin.api.OneKeyLoginApi
import com.dallaren.android.log.LogDelegator
import org.json.JSONObject

class OneKeyLoginPlugin : OneKeyLoginApi {
    override fun updateAccountSettings(accountSettings: JSONObject) {
        if (PatchProxy.proxy(arrayOf(accountSettings), this, changeQuickRedirect, false, 8089)
                .isSupported
        ) return
        if (PatchProxy.proxy(
                arrayOf(accountSettings), OneKeyLoginManager, OneKeyLoginManager.changeQuickRedirect, false, 8087
            ).isSupported
        ) return
        val platformApi = f.cq(OneKeyLoginManager.context)
        val oneKeyLoginConfig: JSONObject? = accountSettings.optJSONObject("onekey_login_config")
        // When the key is absent, Kotlin's nullable toString logs the text "null".
        LogDelegator.d("OneKeyLoginManager", oneKeyLoginConfig.toString())
        platformApi?.ba(oneKeyLoginConfig)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
