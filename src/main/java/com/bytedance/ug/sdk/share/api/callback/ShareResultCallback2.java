/*
 * Reports success with a platform name, or an error code and message.
 */
package com.bytedance.ug.sdk.share.api.callback;

/**
 * 分享结果回调
 */
public interface ShareResultCallback2 {

    void onSuccess(String platformName);

    void onError(int errorCode, String msg);

}
