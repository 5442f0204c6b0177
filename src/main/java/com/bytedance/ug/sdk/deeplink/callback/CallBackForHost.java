package com.bytedance.ug.sdk.deeplink.callback;

/** The host's answer to whether the user accepted the privacy terms; the clipboard is not read before. */
public interface CallBackForHost {
    boolean isConfirmedPrivacy();
}
