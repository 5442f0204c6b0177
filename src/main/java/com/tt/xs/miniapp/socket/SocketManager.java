/*
 * Keeps the mini-app's WebSocket connections in a SparseArray keyed by integer ids and reports
 * their events to the JS side. connect builds a WebSocketManager, stores it under a new id and
 * attaches a SocketListener. That listener turns open, message, close and failure callbacks into
 * "onSocketTaskStateChange" messages carrying the id. sendText, sendBinary and closeSocket look
 * connections up by id. Every socket is closed with code 1001 when the app goes to the background.
 * Entries leave the array in onClosed, in onFailure, or after a successful close call.
 */
package com.tt.xs.miniapp.socket;

import android.util.Log;
import android.util.SparseArray;

import com.tt.xs.frontendapiinterface.ApiRequest;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.manager.ForeBackgroundManager;
import com.tt.xs.miniapp.msg.payload.BufferEntry;
import com.tt.xs.miniapp.msg.payload.ResponseMessages;
import com.tt.xs.miniapp.util.DomainChecker;
import com.tt.xs.miniapp.util.ThreadUtils;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.entity.ApiResult;
import com.tt.xs.miniapphost.thread.Action;
import com.tt.xs.miniapphost.thread.ThreadPools;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public class SocketManager {
    private MiniAppContext mMiniAppContext;
    /**
     * Maps each socket id to its manager; listener callbacks and the close paths remove ids from
     * it.
     */
    SparseArray<WebSocketManager> sockets = new SparseArray<>();
    /**
     * Static, so ids keep rising across all SocketManager instances; the first id handed out is 1.
     */
    private static int socketCounter;

    int nextSocketId() {
        return ++socketCounter;
    }

    public SocketManager(MiniAppContext miniAppContext) {
        mMiniAppContext = miniAppContext;
        ForeBackgroundManager foreBackgroundManager = mMiniAppContext.getForeBackgroundManager();
        // Background closes run on the long-IO pool, not on the thread that delivers the callback.
        foreBackgroundManager.addListener(new ForeBackgroundManager.ForeBackgroundListener() {
            @Override
            public void onBackground() {
                ThreadUtils.execute(new Action() {
                    @Override
                    public void act() {
                        closeAllSockets();
                    }
                }, ThreadPools.longIO(), true);
            }
        });
        // The listener covers later switches to the background; this check covers an app that is
        // already in the background when the manager is built.
        if (foreBackgroundManager.isBackground()) {
            ThreadUtils.execute(new Action() {
                @Override
                public void act() {
                    closeAllSockets();
                }
            }, ThreadPools.longIO(), true);
        }
    }

    public int connect(SocketRequest request) {
        // Reconnection is off, so a dropped connection ends in onClosed or onFailure, and
        // reconnecting takes a new connect call with a new id.
        WebSocketManager webSocketManager = new WebSocketManager.Builder(MiniAppManager.getInst().getApplicationContext())
                .setMiniAppContext(mMiniAppContext)
                .setNeedReconnect(false)
                .setRequestConfig(request)
                .setUrl(request.url).build();
        // The entry is stored and the listener attached before connect. Callbacks from the
        // connection then find this entry and report under the returned id.
        int socketId = nextSocketId();
        sockets.put(socketId, webSocketManager);
        webSocketManager.setListener(new SocketListener(socketId));
        webSocketManager.connect();
        return socketId;
    }

    public void sendToJs(String eventMsg, final ApiRequest msg) {
        AppBrandLogger.d("tma_SocketManagerV2", "sendMsg ", eventMsg, " ", msg);
        mMiniAppContext.getJsBridge().sendMsgToJsCore2(eventMsg, msg);
    }

    /**
     * Builds the status string: joinKey("onSocketTaskStateChange", "ok") gives
     * "onSocketTaskStateChange:ok".
     */
    public static String joinKey(String t, String status) {
        return t + ":" + status;
    }

    /**
     * Translates one connection's callbacks into messages for JS. Every message puts the socket
     * id, not an error number, in errCode.
     */
    final class SocketListener extends WsEventListener {
        private int socketId;
        /**
         * Host of the request URL, captured in onOpen and put in front of close reasons. It stays
         * "" if onOpen never saw a request.
         */
        private String remoteIp = "";

        public SocketListener(int socketId_) {
            socketId = socketId_;
        }

        @Override
        public void onOpen(Response response) {
            DomainChecker.log("tma_SocketManagerV2", "onOpen");
            try {
                if (response != null && response.request() != null) {
                    remoteIp = response.request().url().host();
                }
                remoteIp = remoteIp == null ? "" : remoteIp;
                ResponseMessages.ResponseResult result = new ResponseMessages.ResponseResult();
                result.errCode = socketId;
                result.errMsg = joinKey("onSocketTaskStateChange", "ok");
                result.state = "open";
                if (response != null) {
                    Headers headers = response.headers();
                    if (headers != null) {
                        result.header = headers.toString();
                    }
                }
                sendToJs("onSocketTaskStateChange", result);
            } catch (Exception e) {
                AppBrandLogger.e("tma_SocketManagerV2", "onOpen", e);
            }
        }

        @Override
        public void onTextMessage(String text) {
            AppBrandLogger.d("tma_SocketManagerV2", "onMessage String ", text);
            try {
                ResponseMessages.ResponseResult result = new ResponseMessages.ResponseResult();
                result.errCode = socketId;
                result.errMsg = joinKey("onSocketTaskStateChange", "ok");
                result.state = "message";
                result.data = text;
                sendToJs("onSocketTaskStateChange", result);
            } catch (Exception e) {
                AppBrandLogger.e("tma_SocketManagerV2", "onMessage", text, e);
            }
        }

        @Override
        public void onBinaryMessage(ByteString bytes) {
            AppBrandLogger.d("tma_SocketManagerV2", "onMessage ByteString ");
            if (bytes != null) {
                try {
                    ResponseMessages.ResponseResult result = new ResponseMessages.ResponseResult();
                    result.errCode = socketId;
                    result.errMsg = joinKey("onSocketTaskStateChange", "ok");
                    result.state = "message";
                    byte[] bytes2 = bytes.toByteArray();
                    BufferEntry bufferEntry = new BufferEntry("data", ByteBuffer.wrap(bytes2));
                    List<BufferEntry> items = new ArrayList<>();
                    items.add(bufferEntry);
                    result.items = items;
                    sendToJs("onSocketTaskStateChange", result);
                } catch (Exception e) {
                    AppBrandLogger.e("tma_SocketManagerV2", "onMessage bytes", e);
                }
            }
        }

        /**
         * Reconnecting and closing are only logged; JS learns that the connection ended from
         * onClosed or onFailure.
         */
        @Override
        public void onReconnecting() {
            DomainChecker.log("tma_SocketManagerV2", "onReconnect ");
        }

        @Override
        public void onClosing(int code, String reason) {
            DomainChecker.log("tma_SocketManagerV2", "onClosing code ", code, " reason ", reason);
        }

        @Override
        public void onClosed(int code, String reason) {
            DomainChecker.log("tma_SocketManagerV2", "onClosed code ", code, " reason ", reason);
            // The id is removed before reporting, so later sends and closes on it fail the lookup.
            // The reason has the host in front: remoteIp "h" and reason "bye" give "h:bye".
            sockets.remove(socketId);
            try {
                ResponseMessages.ResponseResult result = new ResponseMessages.ResponseResult();
                result.errCode = socketId;
                result.errMsg = joinKey("onSocketTaskStateChange", "ok");
                result.state = "close";
                result.code = String.valueOf(code);
                result.reason = remoteIp + ":" + reason;
                sendToJs("onSocketTaskStateChange", result);
            } catch (Exception e) {
                AppBrandLogger.e("tma_SocketManagerV2", "onClosed code ", code, " reason ", reason, e);
            }
        }

        @Override
        public void onFailure(Throwable t, final Response response) {
            sockets.remove(socketId);
            try {
                String ret;
                if (t != null) {
                    ret = Log.getStackTraceString(t);
                } else {
                    ret = "unknown";
                }
                AppBrandLogger.e("tma_SocketManagerV2", "onFailure ", ret);
                String remoteIp_ = remoteIp;
                if (response != null && response.request() != null) {
                    remoteIp_ = response.request().url().host();
                }
                remoteIp_ = remoteIp_ == null ? "" : remoteIp_;
                ResponseMessages.ResponseResult result = new ResponseMessages.ResponseResult();
                result.errCode = socketId;
                result.errMsg = "The connection was closed abnormally." + remoteIp_ + ":" + ret;
                result.reason = "The connection was closed abnormally." + remoteIp_ + ":" + ret;
                result.code = "1006";
                result.state = "close";
                sendToJs("onSocketTaskStateChange", result);
            } catch (Exception e) {
                AppBrandLogger.e("tma_SocketManagerV2", "onFailure ", e);
            }
        }
    }

    /**
     * Returns OkHttp's send result. When the id is unknown or its manager has no WebSocket, the
     * cause is appended to result and false is returned.
     */
    public boolean sendText(int socketId, String txt, ApiResult result) {
        WebSocketManager webSocketManager = sockets.get(socketId);
        if (webSocketManager != null) {
            WebSocket webSocket = webSocketManager.getWebSocket();
            if (webSocket != null) {
                Log.d("tma_SocketManagerV2", "sendText " + txt + " " + socketId);
                Log.d("tma_SocketManagerV2", "ByteString.encodeUtf8(txt) " + ByteString.encodeUtf8(txt) + " " + socketId);
                return webSocket.send(txt);
            } else {
                result.append("webSocket no open");
            }
        } else {
            result.append("socket no create socketId == ").append(socketId);
        }
        return false;
    }

    /**
     * Rejects a null payload first, then follows the same lookup as sendText.
     */
    public boolean sendBinary(int socketId, ByteString bs, ApiResult result) {
        if (bs == null) {
            result.append("data is null");
            return false;
        }
        WebSocketManager webSocketManager = sockets.get(socketId);
        if (webSocketManager != null) {
            WebSocket webSocket = webSocketManager.getWebSocket();
            if (webSocket != null) {
                AppBrandLogger.d("tma_SocketManagerV2", "sendArrayBuffer ", bs, " ", socketId);
                return webSocket.send(bs);
            } else {
                result.append("webSocket no open");
            }
        } else {
            result.append("socket no create socketId == ").append(socketId);
        }
        return false;
    }

    public void closeAllSockets() {
        AppBrandLogger.d("tma_SocketManagerV2", "closeAllSocket");
        // Iterates over a clone because closeSocket removes ids from sockets, which would shift
        // the keyAt indexes mid-loop.
        SparseArray<WebSocketManager> sockets2 = this.sockets.clone();
        int count = sockets2.size();
        for (int i = 0; i < count; i++) {
            int socketId = sockets2.keyAt(i);
            closeSocket(socketId, 1001, "app in background");
        }
    }

    /**
     * Returns false only for an unknown id and true otherwise, even when no close was started.
     */
    public boolean closeSocket(int socketId, int code, String reason) {
        WebSocketManager webSocketManager = sockets.get(socketId);
        if (webSocketManager == null) {
            return false;
        }
        boolean closed = false;
        WebSocket webSocket = webSocketManager.getWebSocket();
        if (webSocket != null) {
            AppBrandLogger.d("tma_SocketManagerV2", "closeSocket ", code, " ", reason, " ", socketId);
            // OkHttp's close returns true only when this call begins a graceful shutdown; only
            // then is the entry dropped here.
            closed = webSocket.close(code, reason);
            if (closed) {
                sockets.remove(socketId);
            }
        }
        try {
            // When no close began (no WebSocket, or close returned false), a close event is sent
            // to JS here with the manager's IP in front of the reason, and the entry stays in
            // sockets. On success nothing is sent from here.
            if (!closed) {
                ResponseMessages.ResponseResult result = new ResponseMessages.ResponseResult();
                result.errCode = socketId;
                result.errMsg = joinKey("onSocketTaskStateChange", "ok");
                result.state = "close";
                result.code = String.valueOf(code);
                result.reason = webSocketManager.getIp() + ":" + reason;
                sendToJs("onSocketTaskStateChange", result);
            }
        } catch (Exception e) {
            AppBrandLogger.e("tma_SocketManagerV2", "closeSocket", e);
        }
        return true;
    }
}
