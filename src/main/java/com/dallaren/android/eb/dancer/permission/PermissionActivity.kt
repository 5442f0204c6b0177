package com.dallaren.android.eb.dancer.permission

import android.os.Bundle
import com.selrirex.android.standard.ui.base.BaseActivity
import com.dallaren.android.eb.R
import pub.devrel.easypermissions.EasyPermissions

/**
 * Base of the dance screens that need runtime permissions. [requestPermission] asks for
 * [requiredPermissions] (at once when they are held); the screen hears [onPermissionsGranted] once
 * all are granted, or [onPermissionsDenied] with those refused. A screen that gives a
 * [permissionTipTextId] asks as soon as it is created.
 */
abstract class PermissionActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    abstract fun requiredPermissions(): Array<out String?>

    abstract fun onPermissionsGranted(perms: List<String>)

    abstract fun onPermissionsDenied(perms: List<String>)

    /** The tip shown when the screen asks on creation; null: the screen asks only when it needs to. */
    open fun permissionTipTextId(): Int? = null

    /** Why the permissions are needed, shown when the user has refused them before. */
    open fun permissionRationaleRes(): Int? = permissionTipTextId()

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (permissionTipTextId() != null) {
            requestPermission()
        }
    }

    fun requestPermission() {
        val perms = permissions()
        EasyPermissions.requestPermissions(this, getString(permissionRationaleRes() ?: R.string.c2),
                REQUEST_CODE, *perms.toTypedArray())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // a partial grant is followed by onPermissionsDenied for the rest
        if (requestCode == REQUEST_CODE && perms.containsAll(permissions())) {
            onPermissionsGranted(perms.toList())
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == REQUEST_CODE) {
            onPermissionsDenied(perms.toList())
        }
    }

    private fun permissions(): List<String> = requiredPermissions().filterNotNull()

    companion object {
        private const val REQUEST_CODE = 0x0d0c
    }
}
