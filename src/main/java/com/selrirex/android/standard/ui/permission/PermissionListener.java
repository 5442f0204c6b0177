/*
 * Lets listeners implement the permission callback under a shorter name.
 */
package com.selrirex.android.standard.ui.permission;

public interface PermissionListener extends RuntimePermissionUtil.PermissionCallback {
}
