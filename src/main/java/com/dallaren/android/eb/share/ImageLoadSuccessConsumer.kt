/*
 * Handles the success side of the share image load. It casts the emitted value to Bitmap, hands it
 * to the host callback, and reports a dev_share_image_load_success event with the url and the
 * milliseconds elapsed since startTime.
 */
package com.dallaren.android.eb.share

import android.graphics.Bitmap
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.PrekTrackDelegate
import com.dallaren.android.log.LogDelegator
import io.reactivex.functions.Consumer
import org.json.JSONObject

class ImageLoadSuccessConsumer (
    private val callback: com.bytedance.ug.sdk.share.api.host.ShareImageLoader.Callback?, private val url: String?, private val startTime: Long
) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(o: Any) {
        if (PatchProxy.proxy(
                arrayOf<Any>(o), this,
                changeQuickRedirect, false, 8577
            ).isSupported
        ) return
        LogDelegator.d("ShareHelper", "Image load success")
        // The Consumer is typed Any, so this cast is what limits onSuccess to Bitmap values; in
        // ShareImageHelper this consumer is subscribed to the BitmapSubscriber stream, which emits
        // only Bitmap.
        val bitmap = o as Bitmap
        callback?.onSuccess(bitmap)
        PrekTrackDelegate.onEventV3("dev_share_image_load_success",
                JSONObject().also {
                    it.put("url", url)
                    // startTime is captured in ShareImageHelper just before the Observable is
                    // built, so use covers scheduling, loading and the switch to the main thread.
                    it.put("use", System.currentTimeMillis() - startTime)
                }
            )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
