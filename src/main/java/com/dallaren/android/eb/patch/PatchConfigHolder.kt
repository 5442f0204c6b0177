/*
 * Supplies the configuration Frankie reads and a handler that calls Frankie. FrankieConfigImpl
 * reports the app id, channel, device id and update version code from AppConfigDelegate. It
 * returns the process flag and Application it was built with, and it sends the patch-config
 * request as a POST through ExTTNetworkUtil. CrashRescueHandler implements g_2, and its a method,
 * which receives a CrashType, a log and a thread, asks Frankie to rescue if needed.
 */
package com.dallaren.android.eb.patch

import android.app.Application
import android.util.Log
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.crash.CrashType
import com.bytedance.crash.g_2
import com.bytedance.frankie.Frankie
import com.bytedance.frankie.IFrankieConfig
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.retrofit2.b.b
import com.selrirex.android.network.ExTTNetworkUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import java.util.LinkedList

object PatchConfigHolder {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Both constructor values are returned unchanged by isMainProcess and getApplication, which
     * skip PatchProxy entirely.
     */
    class FrankieConfigImpl(
        private val mainProcess: Boolean,
        private val app: Application
    ) : IFrankieConfig {

        override fun getAppId(): String {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5162)
            if (proxyResult.isSupported) return proxyResult.result as String
            return AppConfigDelegate.aid.toString()
        }

        override fun getChannel(): String {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5161)
            if (proxyResult.isSupported) return proxyResult.result as String
            return AppConfigDelegate.channel
        }

        override fun getDeviceId(): String {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5163)
            if (proxyResult.isSupported) return proxyResult.result as String
            return AppConfigDelegate.serverDeviceId
        }

        override fun getUpdateVersionCode(): String {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5164)
            if (proxyResult.isSupported) return proxyResult.result as String
            return AppConfigDelegate.updateVersionCode.toString()
        }

        override fun isMainProcess(): Boolean = mainProcess

        override fun getApplication(): Application = app

        /**
         * Posts localPatchInfoBytes, which may be null, to pluginConfigServerUrl with GZIP
         * compression, an empty header list and the given content type, and passes maxSize
         * through. It returns the response body text, or null when there is no result or no body.
         * Exceptions from the POST reach the caller.
         */
        @Throws(Exception::class)
        override fun executePatchRequest(
            maxSize: Int,
            pluginConfigServerUrl: String,
            localPatchInfoBytes: ByteArray?,
            contentType: String?
        ): String? {
            val proxyResult = PatchProxy.proxy(
                arrayOf<Any?>(maxSize, pluginConfigServerUrl, localPatchInfoBytes, contentType),
                this,
                changeQuickRedirect,
                false,
                5165
            )
            if (proxyResult.isSupported) return proxyResult.result as String?

            val result = ExTTNetworkUtil.executePost(
                maxSize,
                pluginConfigServerUrl,
                localPatchInfoBytes,
                LinkedList<b>(),
                NetworkUtils.CompressType.GZIP,
                contentType
            )
            // A non-null body is logged with Log.d before it is returned.
            result?.body()?.let {
                Log.d("HotfixConfig", "response=$it")
                return it
            }
            return null
        }

        /**
         * The methods of FrankieConfigImpl resolve changeQuickRedirect to this companion field,
         * not to the one in PatchConfigHolder, so their redirect must be set here.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }


    object CrashRescueHandler: g_2 {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The crash type, log and thread are ignored. Each call only invokes rescueIfNeed, which
         * decides what happens.
         */
        override fun a(type: CrashType?, log: String?, thread: Thread?) {
            if (PatchProxy.proxy(arrayOf<Any?>(type, log, thread), this, changeQuickRedirect, false, 5166).isSupported) return

            Frankie.getInstance().rescueIfNeed()
        }

    }
}
