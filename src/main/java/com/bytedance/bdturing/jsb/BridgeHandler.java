/*
 * Contract for one native action that the verification page invokes by name.
 */
package com.bytedance.bdturing.jsb;

import com.bytedance.bdturing.VerifyWebView;

public interface BridgeHandler {
    /**
     * js调用本地方法
     */
    String handle(VerifyWebView webView, BridgeMessage message);
}
