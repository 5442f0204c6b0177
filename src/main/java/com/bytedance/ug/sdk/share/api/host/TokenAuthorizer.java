/*
 * Host hooks for token authorization against an Activity: whether authorization is running or
 * available, starting one from token info, and handling its result; every method returns a
 * boolean.
 */
package com.bytedance.ug.sdk.share.api.host;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.auth.AuthResult;
import com.bytedance.ug.sdk.share.api.entity.TokenInfoBean;

public interface TokenAuthorizer {

    /**
     * 宿主内部是否正在授权
     */
    public boolean isAuthorizing(Activity activity);

    /**
     * 检测宿主授权情况
     */
    public boolean isAuthorizationAvailable(Activity activity);

    /**
     * 通过token授权
     */
    public boolean authorizeWithToken(Activity activity, TokenInfoBean tokenInfoBean);

    /**
     * 授权结果回调
     */
    public boolean handleAuthResult(AuthResult result);

}
