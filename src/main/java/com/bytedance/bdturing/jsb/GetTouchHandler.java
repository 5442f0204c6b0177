/*
 * Hands the touch-data request to the task dispatcher as message 9; the handler itself returns
 * nothing, and any answer comes later.
 */
package com.bytedance.bdturing.jsb;

import com.bytedance.bdturing.TaskDispatcher;
import com.bytedance.bdturing.VerifyWebView;

public final class GetTouchHandler implements BridgeHandler {
    private String bridgeName = "bytedcert.getTouch";

    @Override
    public String handle(VerifyWebView webView, BridgeMessage message) {
        TaskDispatcher.Holder.INSTANCE.sendMessage(9, message);
        return null;
    }
}
