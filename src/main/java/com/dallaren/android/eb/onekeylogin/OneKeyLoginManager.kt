/*
 * Sets up the account platform registry once per process and reads the carrier from the platform
 * registered under d. The registry is set up with an event reporter that forwards every event to
 * EventV3Sender. getCarrier calls init itself when init has not run yet, so callers need not order
 * the two calls.
 */
package com.dallaren.android.eb.onekeylogin

import android.app.Application
import android.content.Context
import com.bytedance.sdk.account.platform.api.d
import com.bytedance.sdk.account.platform.callback.AccountPlatformRegistry
import com.bytedance.sdk.account.platform.onekey.c
import com.bytedance.sdk.account.platform.onekey.e
import com.bytedance.sdk.account.platform.onekey.g
import com.dallaren.android.appcontext.AppConfigDelegate
import org.json.JSONObject

object OneKeyLoginManager {
    @JvmField
    var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null


    internal var context :Context ?= null
    /**
     * Set only after initPlatforms returns, so if setup throws, this stays false and the next call
     * tries again.
     */
    private var hasInit = false

    fun init(context: Application) {
        if (hasInit) {
            return
        }
        this.context = context
        // The flag passed to bD is true only when the channel equals local_test.
        val config = e(OneKeyEventReporter).bD(AppConfigDelegate.getChannel() == "local_test")
        AccountPlatformRegistry.initPlatforms(context, g(config))
        hasInit = true
    }

    fun getCarrier():String {
        if (!hasInit) {
            init(AppConfigDelegate.getApplication())
        }
        return AccountPlatformRegistry.getPlatform(d::class.java)
            .carrier
    }

    private object OneKeyEventReporter : c {
        override fun onEvent(eventName: String?, params: JSONObject?) {
            com.ss.android.common.event.EventV3Sender.onEventV3(eventName, params)
        }
    }
}
