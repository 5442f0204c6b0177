/*
 * Parses the arguments and dispatches on operationType to SocketManager.sendText or closeSocket
 * for the given socketTaskId. It turns the boolean outcome into an errMsg of ":ok", or ":fail "
 * followed by the reason gathered in failure.
 */
package com.tt.xs.miniapp.socket;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.ApiHandler;
import com.tt.xs.miniapphost.entity.ApiResult;

import org.json.JSONObject;

/**
 * operateSocketTask: "send" sends the text data on an open socket, "close" closes it with the
 * given code (1000 by default) and reason.
 */
public final class OperateSocketTaskImpl extends ApiHandler {
    public OperateSocketTaskImpl(MiniAppContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "operateSocketTask";
    }

    @Override
    public String act(String args, ApiCallback callback) throws Exception {
        // Arguments that are not a JSON object throw here, out of act.
        JSONObject param = new JSONObject(args);
        // A missing socketTaskId becomes 0.
        int socketId = param.optInt("socketTaskId");
        String operation = param.optString("operationType");
        SocketManager sockets = mMiniAppContext.getService(SocketManager.class);
        // Only sendText and the unknown-operation branch can add a reason; closeSocket is not
        // given failure.
        ApiResult failure = new ApiResult();
        boolean done;
        if ("send".equals(operation)) {
            done = sockets.sendText(socketId, param.optString("data"), failure);
        } else if ("close".equals(operation)) {
            done = sockets.closeSocket(socketId, param.optInt("code", 1000), param.optString("reason"));
        } else {
            failure.append("unknown operationType ").append(operation);
            done = false;
        }
        // When done is true the answer is {"errMsg":"operateSocketTask:ok"}.
        return new JSONObject().put("errMsg", getName() + (done ? ":ok" : ":fail " + failure)).toString();
    }
}
