package com.bytedance.sdk.account.platform.onekey.core;

import com.bytedance.sdk.account.platform.callback.AuthCallback;

/**
 * Per-carrier entry points for one-click login. Every outcome is delivered through the given
 * callback.
 */
public interface CarrierRequester {

    /**
     * 请求本机号码。
     *
     * @param scene    场景标识
     * @param netType  网络类型
     * @param callback 认证回调
     */
    void requestPhoneNumber(String scene, String netType, int timeSpent, AuthCallback callback);

    /**
     * 请求登录 Token。
     *
     * @param callback 认证回调
     */
    void requestLoginToken(int timeSpent, AuthCallback callback);

    /**
     * 获取缓存的号码与 Token 信息。
     */
    TokenHolder getTokenInfo();
}
