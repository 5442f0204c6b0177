/*
 * Forwards each permission call to the IWebViewPermissionReceiver implementation found by the
 * service lookup, so callers can use this object directly. The lookup runs once, when the object
 * is first used, and throws if no implementation is registered.
 */
package com.selrirex.android.webview.api.permission

import android.app.Activity
import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.standard.ui.permission.RuntimePermissionUtil
import java.lang.ref.WeakReference

object WebViewPermissionReceiverDel : IWebViewPermissionReceiver{

    private val impl = impl<IWebViewPermissionReceiver>()!!
    override fun requestPermissions(
        activityWeakReference: WeakReference<Activity>,
        permissions: Array<String>,
        rationale: Int,
        dispatcherRef: WeakReference<RuntimePermissionUtil.PermissionCallback?>
    ) {
        impl.requestPermissions(activityWeakReference,permissions,rationale,dispatcherRef)
    }

    override fun clear() {
        impl.clear()
    }
}
