package com.bytedance.ug.sdk.share.api.callback;

/**
 * Both callbacks return void, so implementers cannot cancel the share from here.
 */
public interface ShareActionListener {

    /**
     * 回调分享结果链接
     */
    void onShareLinkReady(String url);

    /**
     * 回调分享开始
     */
    void onShareStart();

    /** A permission the share asked for was refused (ShareAppChecker.requestPermissions). */
    default void onPermissionDenied(String permission) {
    }
}
