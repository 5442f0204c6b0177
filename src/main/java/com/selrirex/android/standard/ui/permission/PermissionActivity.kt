/*
 * Base activity that asks for runtime permissions each time it starts and routes the results to
 * abstract hooks. onStart takes the list from getRequiredPermissions and hands it to
 * RuntimePermissionUtil. EasyPermissions callbacks and the raw request result are forwarded there
 * as well. The PermissionListener methods below turn those outcomes into onPermissionsAccepted or
 * onPermissionsRejected. Permissions granted as a whole set are remembered for hasAllPermissions.
 */
package com.selrirex.android.standard.ui.permission

import android.os.Build
import com.selrirex.android.standard.ui.base.BaseActivity
import com.dallaren.android.eb.R
import pub.devrel.easypermissions.EasyPermissions
import java.lang.ref.WeakReference

abstract class PermissionActivity : BaseActivity(), PermissionListener,
        EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Filled only by onGranted and never cleared, so it tracks grants seen by this instance rather
     * than current system state.
     */
    private val grantedPermissions = ArrayList<String>()


    /**
     * 调用 isPermissionCheckSkipped 判断当前页面是否需要跳过 permission 检查
     */
    override fun onStart() {
        super.onStart()
        // Subclasses override isPermissionCheckSkipped to return true when this screen needs no
        // permission request on start; a finishing screen asks nothing.
        if (isFinishing || isPermissionCheckSkipped()) {
            return
        }
        // A null list requests nothing, and a null rationale id falls back to R.string.c2. This
        // activity is passed twice, each time wrapped in a WeakReference.
        getRequiredPermissions()?.let {
            RuntimePermissionUtil.checkAndRequest(WeakReference(this),
                    it,
                    getRationaleMessageId() ?: R.string.c2,
                    WeakReference(this))
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // map copies the required array into a list; a null array becomes an empty list.
        RuntimePermissionUtil.handleGranted(perms, getRequiredPermissions()?.map({ it }) ?: listOf(),
                WeakReference(this), WeakReference(this))
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        RuntimePermissionUtil.handleDenied(perms, getRequiredPermissions()?.map({ it }) ?: listOf(),
                WeakReference(this), WeakReference(this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        RuntimePermissionUtil.dispatchRequestResult(requestCode, permissions, grantResults, this)
    }

    /** ----------------------- RuntimePermissionUtil.PermissionListener -----------------------*/

    override fun onRationaleAccepted(requestCode: Int) {}

    override fun onRationaleDenied(requestCode: Int) {}

    override fun onGranted(permissions: List<String>, whole: Boolean): Boolean {
        // Only a grant of the whole set notifies the subclass and is recorded; removeAll before
        // addAll keeps each permission in the list once.
        if (whole) {
            onPermissionsAccepted(permissions)
            grantedPermissions.removeAll(permissions)
            grantedPermissions.addAll(permissions)
        }
        return true
    }


    override fun onNeverAskAgain(deniedPermissions: List<String>, whole: Boolean): Boolean {
        if (!whole) {
            onPermissionsRejected(deniedPermissions)
        }
        return true
    }

    override fun onDeniedRetry(permissions: List<String>): Boolean {
        onPermissionsRejected(permissions)
        return true
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        // Callers of this override always get false; shouldShowPermissionRationale below reads the
        // framework's answer through super.
        return false
    }

    /**   ---------------------------      Convenience method      ---------------------------    */

    override fun onRationaleRequired(permissions: List<String>): Boolean {
        return true
    }

    fun shouldShowPermissionRationale(permission: String): Boolean {
        // Runtime permissions start at API 23 (M), so older devices always get false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && super.shouldShowRequestPermissionRationale(permission)
    }

    /**
     * Checks only the recorded list; an empty array yields true.
     */
    fun hasAllPermissions(permissions: Array<out String>) = permissions.map {
        grantedPermissions.contains(it)
    }.all { it }


    /**   ----------------------------     Abstract method      ----------------------------    */
    open fun isPermissionCheckSkipped(): Boolean {
        return false
    }

    abstract fun onPermissionsAccepted(permissions: List<String>)

    abstract fun onPermissionsRejected(permissions: List<String>)

    abstract fun getRequiredPermissions(): Array<String>?

    abstract fun getRationaleMessageId(): Int?

    companion object {
    }
}
