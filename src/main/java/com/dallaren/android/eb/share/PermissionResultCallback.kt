/*
 * Adapts RuntimePermissionUtil permission results to the share listener supplied by
 * SharePermissionHelper. Each of the four callbacks first asks PatchProxy and returns its result
 * when isSupported; otherwise it returns true. Only onGranted and onDeniedRetry forward anything.
 * A grant with isEasyPermission set starts the share, and a denial reports each denied permission
 * separately. The listener may be null, and then every forward is skipped.
 */
package com.dallaren.android.eb.share

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.standard.ui.permission.RuntimePermissionUtil

class PermissionResultCallback(private val callback: com.bytedance.ug.sdk.share.api.callback.ShareActionListener?) :
    RuntimePermissionUtil.PermissionCallback {

    override fun onRationaleRequired(permissions: MutableList<String?>?): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(permissions), this, changeQuickRedirect, false, 8586
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return true
    }

    override fun onNeverAskAgain(permissions: MutableList<String?>?, isEasyPermission: Boolean): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(permissions, isEasyPermission),
            this, changeQuickRedirect, false, 8589
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return true
    }

    override fun onGranted(permissions: MutableList<String?>?, isEasyPermission: Boolean): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(permissions, isEasyPermission),
            this, changeQuickRedirect, false, 8587
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // A grant with isEasyPermission false does not call onShareStart, so the share is not
        // started from this path.
        if (isEasyPermission) {
            callback?.onShareStart()
        }
        return true
    }

    override fun onDeniedRetry(permissions: MutableList<String?>?): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(permissions),
            this, changeQuickRedirect, false, 8588
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Example: a list of two permissions produces two onPermissionDenied calls in list order,
        // and a null list produces none.
        permissions?.forEach {
            callback?.onPermissionDenied(it)
        }
        return true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
