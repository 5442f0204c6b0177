/*
 * When the page reports that its view is ready, pushes the current request's extra data to it, but
 * only for a SmarterRequest that carries data.
 */
package com.bytedance.bdturing.jsb;

import com.bytedance.bdturing.BdTuringManager;
import com.bytedance.bdturing.VerifyController;
import com.bytedance.bdturing.VerifyWebView;
import com.bytedance.bdturing.verify.request.SmarterRequest;
import com.bytedance.bdturing.verify.request.VerifyRequest;

import org.json.JSONObject;

public final class ReadyViewHandler implements BridgeHandler {

    private String bridgeName = "bytedcert.readyView";

    @Override
    public String handle(VerifyWebView webView, BridgeMessage message) {
        // With no active controller, a request of another type, or null data, nothing is sent and
        // the incoming message gets no reply.
        VerifyController controller = BdTuringManager.Holder.INSTANCE.getVerifyController();
        if (controller == null)
            return null;
        VerifyRequest request = controller.getCurrentRequest();
        if (request instanceof SmarterRequest) {
            JSONObject smarterData = ((SmarterRequest) request).smarterData;
            if (smarterData == null)
                return null;
            // Sent as a new call named "bytedcert.verifyData" rather than as a reply to the
            // incoming message.
            controller.sendToJs(BridgeMessage.create(1, "bytedcert.verifyData", "call", smarterData, "bytedcert.verifyData"));
        }
        return null;
    }

}
