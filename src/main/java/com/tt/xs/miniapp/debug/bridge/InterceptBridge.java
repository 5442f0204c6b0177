/*
 * Web bridge that reports a fixed set of payment, host-info and login method names as intercepted
 * and answers each such call with an empty string.
 */
package com.tt.xs.miniapp.debug.bridge;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.webbridge.WebBridge;

import java.util.Arrays;
import java.util.List;

public final class InterceptBridge extends WebBridge {
    private List<String> interceptedMethods = Arrays.asList("requestPayment", "requestWXPayment", "requestWXH5Payment", "getHostInfoSync", "hostLogin");
    private int sessionId;

    public InterceptBridge(MiniAppContext miniAppContext, int sessionId) {
        super(miniAppContext);
        this.sessionId = sessionId;
    }

    @Override
    public boolean interceptInvoke(String methodName) {
        // Exact, case-sensitive match against the fixed list; any other name, including null, is
        // not intercepted.
        return interceptedMethods.contains(methodName);
    }

    @Override
    public String handleInterceptedInvoke(String methodName, String args, int requestId) {
        // Gives the same empty result for every intercepted method and ignores args and requestId.
        return "";
    }
}
