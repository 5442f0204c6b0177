/*
 * Receives a permission request state and, later, the outcome for a permission type together with
 * the share content and clipboard text.
 */
package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.PermissionState;
import com.bytedance.ug.sdk.share.api.entity.PermissionType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface PermissionListener {
    void onPermissionRequest(final PermissionState permissionState);

    void onPermissionResult(final PermissionType permissionType, final ShareContent shareContent, final String clipBoardText);

    /**
     * Abstract adapter whose two methods are empty, so a subclass overrides only the callback it
     * needs.
     */
    abstract class PermissionListenerAdapter implements PermissionListener {

        @Override
        public void onPermissionRequest(PermissionState permissionState) {

        }

        @Override
        public void onPermissionResult(PermissionType permissionType, ShareContent shareContent, final String clipBoardText) {

        }
    }
}
