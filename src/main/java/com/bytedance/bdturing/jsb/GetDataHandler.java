/*
 * Passes the data request to the task dispatcher as message 4, so the reply is produced on the
 * dispatcher side rather than here.
 */
package com.bytedance.bdturing.jsb;

import com.bytedance.bdturing.TaskDispatcher;
import com.bytedance.bdturing.VerifyWebView;

public final class GetDataHandler implements BridgeHandler {

    private String bridgeName = "bytedcert.getData";

    @Override
    public String handle(VerifyWebView webView, BridgeMessage message) {
        TaskDispatcher.Holder.INSTANCE.sendMessage(4, message);
        return null;
    }
}
