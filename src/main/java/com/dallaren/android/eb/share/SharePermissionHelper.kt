/*
 * Acts as the share module's app checker, though both methods deal with runtime permissions.
 * isAppInstalled reports whether a permission is already held. requestPermissions either starts
 * the share at once or asks RuntimePermissionUtil to check and request the permissions, and the
 * outcome is routed through a PermissionResultCallback. One instance holds at most one pending
 * callback, and each new request replaces the old one.
 */
package com.dallaren.android.eb.share

import android.app.Activity
import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ug.sdk.share.api.entity.ShareContent
import com.selrirex.android.standard.ui.permission.RuntimePermissionUtil
import com.dallaren.android.eb.R
import java.lang.ref.WeakReference
import pub.devrel.easypermissions.EasyPermissions

class SharePermissionHelper : com.bytedance.ug.sdk.share.api.host.ShareAppChecker {
    /**
     * Overwritten on each request that reaches RuntimePermissionUtil and never set back to null
     * here, so the last callback stays reachable for as long as the helper is.
     */
    private var pendingPermissionCallback: RuntimePermissionUtil.PermissionCallback? = null

    override fun isAppInstalled(context: Context?, permission: String?): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(context, permission),
            this, changeQuickRedirect, false, 8591
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // With a null context or a null permission the check reports true, so the caller treats
        // the permission as held.
        return if (context != null && permission != null) {
            EasyPermissions.hasPermissions(context, permission)
        } else {
            true
        }
    }

    override fun requestPermissions(
        activity: Activity?,
        permissions: Array<String>?,
        content: ShareContent?,
        callback: com.bytedance.ug.sdk.share.api.callback.ShareActionListener?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, permissions, content, callback),
                this, changeQuickRedirect, false, 8590
            ).isSupported
        ) {
            return
        }
        // Example: a null or empty permission array, or a null activity, skips the request and
        // calls onShareStart directly, so the share proceeds without asking.
        if (!permissions.isNullOrEmpty() && activity != null) {
            // Activity and callback are passed through WeakReferences; the callback is also
            // kept by this helper until the next request so its result is not lost.
            val permissionCallback: RuntimePermissionUtil.PermissionCallback = PermissionResultCallback(
                callback
            )
            pendingPermissionCallback = permissionCallback
            RuntimePermissionUtil.checkAndRequest(
                WeakReference<Activity>(activity),
                permissions, R.string.r1, WeakReference<RuntimePermissionUtil.PermissionCallback>(
                    permissionCallback
                )
            )
        } else {
            callback?.onShareStart()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
