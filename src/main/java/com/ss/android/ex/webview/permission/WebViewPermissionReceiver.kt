/*
 * Holds a single pending runtime-permission request (the permission names, plus the activity and
 * callback held weakly) and reports its outcome. requestPermissions resets the state, records the
 * new request and hands it to RuntimePermissionUtil.checkAndRequest. The host forwards
 * onRequestPermissionsResult here, and it passes the results to
 * RuntimePermissionUtil.dispatchRequestResult with this object as the EasyPermissions callbacks
 * target. The grant and deny handlers then pair the returned permissions with the stored request.
 * Only the latest request is tracked, because each new request replaces the previous one.
 */
package com.ss.android.ex.webview.permission

import android.app.Activity
import com.selrirex.android.standard.ui.permission.RuntimePermissionUtil
import com.selrirex.android.webview.api.permission.IWebViewPermissionReceiver
import java.lang.ref.WeakReference
import pub.devrel.easypermissions.EasyPermissions

object WebViewPermissionReceiver: IWebViewPermissionReceiver, EasyPermissions.PermissionCallbacks {
    private val requestPermissions = mutableListOf<String>()
    /**
     * Weak references keep this singleton from holding the activity or callback alive beyond their
     * own lifetime.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var handlerDispatcherRef: WeakReference<RuntimePermissionUtil.PermissionCallback?>? =
        null

    @JvmStatic
    fun getInst() = WebViewPermissionReceiver

    override fun clear() {
        requestPermissions.clear()
        activityRef = null
        handlerDispatcherRef = null
    }

    override fun requestPermissions(
        activityWeakReference: WeakReference<Activity>,
        permissions: Array<String>,
        rationale: Int,
        dispatcherRef: WeakReference<RuntimePermissionUtil.PermissionCallback?>
    ) {
        // Clearing first stops permissions from an earlier request from mixing into this request's
        // list.
        clear()
        permissions.forEach {
            requestPermissions.add(it)
        }
        activityRef = activityWeakReference
        handlerDispatcherRef = dispatcherRef
        RuntimePermissionUtil.checkAndRequest(
            activityWeakReference,
            permissions,
            rationale,
            dispatcherRef
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        val activity = activityRef
        val handler = handlerDispatcherRef
        // Results are ignored after clear(), before any request, or when the last request had an
        // empty permissions array, since each case leaves a reference null or the list empty.
        if (activity != null && handler != null && requestPermissions.isNotEmpty()) {
            RuntimePermissionUtil.handleGranted(
                perms, requestPermissions,
                activity, handler
            )
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        val activity = activityRef
        val handler = handlerDispatcherRef
        if (activity != null && handler != null && requestPermissions.isNotEmpty()) {
            RuntimePermissionUtil.handleDenied(
                perms, requestPermissions,
                activity, handler
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        RuntimePermissionUtil.dispatchRequestResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }
}
