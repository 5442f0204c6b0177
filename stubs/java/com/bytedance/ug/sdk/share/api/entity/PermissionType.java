/* Stand-in for the share SDK's permission kinds a share may ask for. */
package com.bytedance.ug.sdk.share.api.entity;

public enum PermissionType {
    STORAGE, CLIPBOARD
}
