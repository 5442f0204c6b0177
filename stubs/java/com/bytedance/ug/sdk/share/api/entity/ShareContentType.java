/* Stand-in for the share SDK's kind of shared content. */
package com.bytedance.ug.sdk.share.api.entity;

public enum ShareContentType {
    H5, TEXT, IMAGE, VIDEO, FILE
}
