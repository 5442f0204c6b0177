/*
 * Supplies the deep-link SDK's IDeepLinkDepend callbacks with the app id, versions, device id,
 * logging and monitor endpoints. Seven of the fourteen overrides first call PatchProxy.proxy with
 * their arguments, this instance, the companion's changeQuickRedirect and a per-method integer.
 * When the result reports isSupported, that result is returned, or the method just returns, and
 * its own body is skipped. Otherwise values come from AppConfigDelegate, LogDelegator or fixed
 * lists. The other seven give fixed answers with no hook check: false, null, 0, an empty body, or
 * the constructor's device id.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import org.json.JSONObject

/**
 * deviceId is fixed at construction and getDeviceId returns it unchanged, with no hook check.
 */
class DeepLinkDepend constructor(private val deviceId: String) : IDeepLinkDepend {
    override fun processCustomParameter(zlinkData: JSONObject): Boolean {
        return false
    }

    override fun monitorStatusAndDuration(
        serviceName: String,
        status: Int,
        categoryJson: JSONObject,
        metricJson: JSONObject
    ) {
    }

    override fun onEvent(eventName: String, eventDataJsonObject: JSONObject) {
    }

    override fun getAppId(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            8905
        )
        // The patched result is cast with as String, so a non-String result throws
        // ClassCastException instead of falling back.
        if (result.isSupported) return result.result as String
        // getAid() is turned into text, e.g. a numeric aid of 1234 becomes "1234".
        return AppConfigDelegate.getAid().toString()
    }

    override fun logD(tag: String, msg: String) {
        if (PatchProxy.proxy(
                arrayOf<Any>(tag, msg),
                this,
                changeQuickRedirect,
                false,
                8902
            ).isSupported
        ) return
        LogDelegator.d(tag, msg)
    }

    override fun logE(tag: String, msg: String, e: Throwable) {
        if (PatchProxy.proxy(
                arrayOf<Any>(tag, msg, e),
                this,
                changeQuickRedirect,
                false,
                8908
            ).isSupported
        ) return
        // LogDelegator.e takes the throwable before the message, the reverse of this method's
        // parameter order.
        LogDelegator.e(tag, e, msg)
    }

    override fun getAppVersion(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            8904
        )
        if (result.isSupported) return result.result as String
        return AppConfigDelegate.versionName
    }

    override fun getUpdateVersionCode(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            8906
        )
        if (result.isSupported) return result.result as String
        // The numeric update version code is returned as its decimal string.
        return AppConfigDelegate.getUpdateVersionCode().toString()
    }

    @Suppress("UNCHECKED_CAST")
    override fun getMonitorConfigUrl(): List<String?> {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            8907
        )
        if (result.isSupported) return result.result as List<String?>
        // Each call builds a new mutable list of two settings endpoints; the element type allows
        // nulls to match the interface.
        return mutableListOf(
            "https://stats-a.example/monitor/appmonitor/v2/settings",
            "https://stats-b.example/monitor/appmonitor/v2/settings"
        )
    }

    override fun getDeviceId(): String {
        return this.deviceId
    }

    @Suppress("UNCHECKED_CAST")
    override fun getMonitorReportUrl(): List<String?> {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            8903
        )
        if (result.isSupported) return result.result as List<String?>
        // Same pattern as the config list, with four collect endpoints in a fresh list on every
        // call.
        return mutableListOf(
            "https://stats-a.example/monitor/collect/",
            "https://stats-c.example/monitor/collect/",
            "https://stats-d.example/monitor/collect/",
            "https://stats-e.example/monitor/collect/"
        )
    }

    override fun dealWithClipboard(p0: Boolean, p1: String?): Boolean {
        return false
    }

    override fun getSchemeList(): MutableList<String>? {
        return null
    }

    override fun delayMillis(): Long {
        return 0L
    }

    /**
     * One hook field for the whole class; every hooked method passes it to PatchProxy.proxy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
