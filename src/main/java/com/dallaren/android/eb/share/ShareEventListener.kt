/*
 * Takes event and result callbacks from the share component: events are logged and then forwarded
 * to PrekTrackDelegate.onEventV3, while results are only logged. Each method returns early when
 * PatchProxy.proxy reports isSupported.
 */
package com.dallaren.android.eb.share

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.PrekTrackDelegate
import com.dallaren.android.log.LogDelegator
import org.json.JSONObject

/**
 * 其他一些操作回调在此回调  1.eventListener log事件 2.内部result结果
 */
class ShareEventListener : com.bytedance.ug.sdk.share.api.host.HostEventListener {

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onEvent(eventName: String?, params: JSONObject?) {
        if (PatchProxy.proxy(arrayOf<Any?>(eventName, params), this, changeQuickRedirect, false, 8555).isSupported) return
        LogDelegator.d("ShareHelper", "onAppLogEvent: $eventName, $params")
        // A null event name is logged but not tracked, and null params become an empty JSONObject,
        // so the tracker always gets a non-null object.
        eventName?.let {
            PrekTrackDelegate.onEventV3(it, params ?: JSONObject())
        }
    }

    override fun onResult(resultCode: Int, message: String?, extra: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(resultCode, message, extra),
                this,
                changeQuickRedirect,
                false,
                8556
            ).isSupported
        ) {
            return
        }
        LogDelegator.d("ShareHelper", "$resultCode: $message")
    }
}
