/*
 * Creates LoadingPlatformView instances for Flutter. Creation arguments are decoded by
 * StandardMessageCodec, and the stored BinaryMessenger is passed on to each view.
 */
package com.dallaren.android.eb.flutter.loading

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class LoadingPlatformViewFactory(private val messenger: BinaryMessenger) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A supported patch supplies the view itself, cast to PlatformView. Otherwise a new
     * LoadingPlatformView is built from the context, the id and the stored messenger.
     */
    override fun create(context: Context, id: Int, args: Any?): PlatformView =
        run {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf(context, id, args), this,
                changeQuickRedirect, false, 2360
            )
            if (result.isSupported) return@run result.result as PlatformView
            LoadingPlatformView(context, messenger, id)
        }
}
