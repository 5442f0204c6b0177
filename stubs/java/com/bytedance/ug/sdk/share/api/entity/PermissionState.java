/* Stand-in for the share SDK's share result: its code and message for one channel, handed to the content's event callback. */
package com.bytedance.ug.sdk.share.api.entity;

import com.bytedance.ug.sdk.share.api.callback.PermissionListener;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;

public class PermissionState {
    public int errorCode;
    public String errorMsg;
    public int detailErrorCode;
    public String extra;
    public ShareChannelType shareChannelType;

    public PermissionState(int errorCode, ShareChannelType shareChannelType) {
        this.errorCode = errorCode;
        this.shareChannelType = shareChannelType;
    }

    /** Reports a result code for the content's channel to the content's event callback, if any. */
    public static void record(int errorCode, ShareContent content) {
        if (content == null) {
            return;
        }
        PermissionListener callback = content.getEventCallback();
        if (callback != null) {
            callback.onPermissionRequest(new PermissionState(errorCode, content.getShareChanelType()));
        }
    }
}
