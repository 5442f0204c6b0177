/*
 * Supplies the share component's host interface with fixed feature flags, the app id and the
 * device id, which are read from AppConfigDelegate. Each method first calls PatchProxy.proxy with
 * its own key, and when the result reports isSupported it returns that result and skips the local
 * body.
 */
package com.dallaren.android.eb.share

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.appcontext.AppConfigDelegate
import org.json.JSONObject

class ShareAppInfoProvider : com.bytedance.ug.sdk.share.api.host.HostInfoProvider {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getHostExtras(): JSONObject {
        val proxy =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8549)
        if (proxy.isSupported) {
            return proxy.result as JSONObject
        }
        // Only share-info fetching is switched on, while token, text token, QR code and album
        // parsing are all reported as off.
        return JSONObject().apply {
            put("enable_token", false)
            put("enable_text_token", false)
            put("enable_qrcode_parse", false)
            put("enable_album_parse", false)
            put("enable_get_share_info", true)
        }
    }

    override fun getAppId(): String? {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8550)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return AppConfigDelegate.getAid().toString()
    }

    override fun getDeviceId(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8551)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        // A missing server device id becomes an empty string, so this non-null override never
        // returns null.
        return AppConfigDelegate.getServerDeviceId() ?: ""
    }
}
