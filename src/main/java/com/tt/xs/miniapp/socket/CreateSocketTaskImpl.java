/*
 * Parses the arguments into a SocketRequest, rejects a missing URL, and checks the URL with
 * SafetyUtil.isDomainValid for the "socket" type unless the request skips that check. It then asks
 * the app's SocketManager to connect. The answer is the JSON string returned by act, carrying
 * either the new task id or an errMsg.
 */
package com.tt.xs.miniapp.socket;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.util.SafetyUtil;
import com.tt.xs.miniapphost.ApiHandler;

import org.json.JSONObject;

/**
 * createSocketTask: opens a WebSocket through the app's SocketManager and answers its task id at
 * once; the socket's state changes reach the game as onSocketTaskStateChange events.
 */
public final class CreateSocketTaskImpl extends ApiHandler {
    public CreateSocketTaskImpl(MiniAppContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "createSocketTask";
    }

    @Override
    public String act(String args, ApiCallback callback) throws Exception {
        SocketRequest request = SocketRequest.parse(args);
        JSONObject result = new JSONObject();
        // A missing or empty url fails before any domain check or connect call.
        if (request == null || request.url == null || request.url.isEmpty()) {
            return result.put("errMsg", getName() + ":fail invalid params").toString();
        }
        if (!request.skipDomainCheck
                && !SafetyUtil.isDomainValid(mMiniAppContext.getAppInfo(), "socket", request.url)) {
            return result.put("errMsg", getName() + ":fail url is not valid domain, url == " + request.url).toString();
        }
        int socketId = mMiniAppContext.getService(SocketManager.class).connect(request);
        // If connect returns 3, the answer is {"socketTaskId":3,"errMsg":"createSocketTask:ok"}.
        return result.put("socketTaskId", socketId).put("errMsg", getName() + ":ok").toString();
    }
}
