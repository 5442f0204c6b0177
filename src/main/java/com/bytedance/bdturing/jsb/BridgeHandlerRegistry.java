/*
 * Routes bridge calls from the verification page to native handlers. The constructor fills a
 * name-to-handler table. dispatch parses each raw payload into a message bound to the bridge and
 * runs the matching handler. release empties the table and drops the bridge.
 */
package com.bytedance.bdturing.jsb;

import com.bytedance.bdturing.VerifyWebView;

import java.util.HashMap;

public final class BridgeHandlerRegistry {

    /**
     * 所有的接口方法池
     */
    private HashMap<String, BridgeHandler> handlers;

    /**
     * Passed into every message so handlers can reply through it; release sets it to null, so
     * messages built afterwards carry no bridge.
     */
    private JsBridge jsBridge;

    public BridgeHandlerRegistry(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
        handlers = new HashMap<>();
        handlers.put("bytedcert.dialogSize", new DialogSizeHandler());
        handlers.put("bytedcert.pageEnd", new PageEndHandler());
        handlers.put("bytedcert.getData", new GetDataHandler());
        handlers.put("bytedcert.getTouch", new GetTouchHandler());
        handlers.put("bytedcert.verifyResult", new VerifyResultHandler());
        handlers.put("bytedcert.h5_state_changed", new H5StateChangedHandler());
        handlers.put("bytedcert.eventToNative", new EventToNativeHandler());
        handlers.put("bytedcert.network.request", new NetworkRequestHandler());
        handlers.put("bytedcert.getSettings", new GetSettingsHandler());
        handlers.put("bytedcert.preLoadVerifyFinish", new PreLoadVerifyFinishHandler());
        handlers.put("bytedcert.refreshVerifyViewFinish", new RefreshVerifyViewFinishHandler());
        handlers.put("bytedcert.verify", new VerifyHandler());
        handlers.put("bytedcert.readyView", new ReadyViewHandler());
    }

    /**
     * Lets callers disable one action; later calls with that name make dispatch return false.
     */
    public void removeMethod(String methodName) {
        handlers.remove(methodName);
    }

    /**
     * Returns false when the payload has no handler name or the name is not registered, and true
     * once a handler has run. The handler's return string is discarded, so replies have to go
     * through the message instead.
     */
    public boolean dispatch(VerifyWebView webView, String payload) {
        BridgeMessage message = new BridgeMessage(jsBridge, payload);
        if (message.handlerName == null) {
            return false;
        }
        BridgeHandler jsBridgeHandler = handlers.get(message.handlerName);
        if (jsBridgeHandler == null) {
            return false;
        }
        jsBridgeHandler.handle(webView, message);
        return true;
    }

    public void release() {
        handlers.clear();
        jsBridge = null;
    }

}
