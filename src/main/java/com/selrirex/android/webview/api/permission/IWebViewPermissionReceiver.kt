/*
 * Service contract for requesting runtime permissions for a web view. The activity and the result
 * callback are passed by weak reference, so the request does not keep them alive.
 */
package com.selrirex.android.webview.api.permission

import android.app.Activity
import com.bytedance.news.common.service.manager.IService
import com.selrirex.android.standard.ui.permission.RuntimePermissionUtil
import java.lang.ref.WeakReference

interface IWebViewPermissionReceiver:IService{
    fun requestPermissions(
       activityWeakReference: WeakReference<Activity>,
       permissions: Array<String>,
       rationale: Int,
       dispatcherRef: WeakReference<RuntimePermissionUtil.PermissionCallback?>,
    )

    fun clear()
}
