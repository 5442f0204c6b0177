/*
 * Handles the error side of the share image load. It logs the failure with the url, tells the host
 * callback through onFailed, and reports a dev_share_image_load_failed event whose use field is
 * the milliseconds elapsed since startTime.
 */
package com.dallaren.android.eb.share

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.PrekTrackDelegate
import com.dallaren.android.log.LogDelegator
import io.reactivex.functions.Consumer
import org.json.JSONObject

class ImageLoadFailureConsumer (private val url: String?, private val callback: com.bytedance.ug.sdk.share.api.host.ShareImageLoader.Callback?, private val startTime: Long) :
    Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(throwable: Any) {
        if (PatchProxy.proxy(
                arrayOf<Any>(throwable), this,
                changeQuickRedirect, false, 8578
            ).isSupported
        ) return
        // The argument is cast to Throwable, so any other value fails with a ClassCastException
        // before the callback is told.
        LogDelegator.e("ShareHelper", throwable as Throwable, "share image download error: $url")
        callback?.onFailed()
        PrekTrackDelegate.onEventV3("dev_share_image_load_failed",
            JSONObject().also {
                it.put("url", url)
                // Example: a startTime of 1000 and a current time of 1250 give use = 250.
                it.put("use", System.currentTimeMillis() - startTime)
            }
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
