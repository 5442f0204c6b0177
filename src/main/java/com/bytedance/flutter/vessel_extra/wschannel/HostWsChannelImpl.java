/*
 * Connects Vessel's IHostWebSocketService calls to the wschannel library and sends channel traffic
 * back to Flutter views. connect builds a channel config from the caller's JSON plus app info from
 * VesselEnvironment, and sendPayload turns a JSON payload into a WsChannelMsg. The two callbacks
 * turn connection events and incoming messages into JSON maps for VesselEventCenter, addressed to
 * the view VLWebSocketBridge returns for the channel id. mSocketIdList is the shared state:
 * connect adds an id, close and fail events remove it, and callbacks for ids not in it are
 * dropped.
 */
package com.bytedance.flutter.vessel_extra.wschannel;

import com.bytedance.common.wschannel.WsConstants;
import com.bytedance.common.wschannel.a_2;
import com.bytedance.common.wschannel.app.b;
import com.bytedance.common.wschannel.event.ConnectionState;
import com.bytedance.common.wschannel.event.a;
import com.bytedance.common.wschannel.h;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.flutter.vessel.VesselEnvironment;
import com.bytedance.flutter.vessel.bridge.api.websocket.VLWebSocketBridge;
import com.bytedance.flutter.vessel.bridge.event.VesselEventCenter;
import com.bytedance.flutter.vessel.host.api.websocket.IHostWebSocketService;
import com.bytedance.flutter.vessel.utils.ByteUtils;
import com.bytedance.flutter.vessel.utils.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class HostWsChannelImpl implements b, IHostWebSocketService {
    /**
     * Channel ids opened by connect and not yet closed or failed. The copy-on-write set lets
     * contains run alongside adds and removes without locking.
     */
    private Set<Integer> mSocketIdList = new CopyOnWriteArraySet<>();

    public HostWsChannelImpl() {
    }

    @Override
    public int connect(JsonObject params) {
        // channelId, fPId and appKey must be present: a missing key makes get return null and the
        // getter throw, and this happens before the try block, so the exception reaches the
        // caller.
        int channelId = params.get("channelId").getAsInt();
        int fpid = params.get("fPId").getAsInt();
        String appkey = params.get("appKey").getAsString();
        JsonArray jsonArray = params.getAsJsonArray("urls");
        List<String> urls;
        if (!GsonUtils.isNull(jsonArray)) {
            urls = GsonUtils.fromJson(jsonArray, List.class);
        } else {
            urls = null;
        }

        Map<String, String> commonAppInfo = VesselEnvironment.getCommonAppInfo();

        // A missing or non-numeric appId or updateVersionCode throws NumberFormatException here,
        // outside the try.
        int appId = Integer.valueOf(commonAppInfo.get("appId"));
        int versionCode = Integer.valueOf(commonAppInfo.get("updateVersionCode"));
        String deviceId = commonAppInfo.get("deviceId");
        String installId = commonAppInfo.get("installId");
        String sid = commonAppInfo.get("sessionKey");

        JsonObject extraObject = params.get("extras").getAsJsonObject();
        Map<String, String> extras = null;
        if (!GsonUtils.isNull(extraObject)) {
            extras = GsonUtils.fromJson(extraObject, Map.class);
        }

        // When extras are absent, an empty map is used so the session key can still be added.
        if (extras == null) {
            extras = new HashMap<>();
        }

        // The session key from app info is stored as "sid" and overwrites any "sid" the caller
        // passed in extras.
        if (sid != null) {
            extras.put("sid", sid);
        }
        a_2.a service = a_2.a
                .af(channelId)
                .ah(appId)
                .bT(deviceId)
                .bU(installId)
                .ai(versionCode)
                .ag(fpid)
                .bS(appkey)
                .l(extras)
                .z(urls);


        try {
            h.ll();
            h.b(service.ld());
            // The id is recorded only after both library calls return, so a failed connect leaves
            // no entry and later events for that id are ignored.
            mSocketIdList.add(channelId);
            return channelId;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // -9999 marks failure after any Throwable is caught; on success the caller's channelId
        // comes back unchanged, so channelId 3 returns 3.
        return -9999;
    }

    @Override
    public boolean isConnected(int socketId) {
        // mSocketIdList is not consulted, so ids that were not opened through connect are checked
        // too.
        return h.aj(socketId);
    }

    @Override
    public void disconnect(int socketId) {
        // Does nothing unless h.aj(socketId) is true. The id is not removed from mSocketIdList
        // here; that happens when the close event arrives in onReceiveConnectEvent.
        if (h.aj(socketId)) {
            h.checkInit();
            WsConstants.remove(socketId);
            h.TL.remove(Integer.valueOf(socketId));
            synchronized (h.sLock) {
                if (h.TN != null && !h.TN.TR) {
                    h.TN.TS.remove(Integer.valueOf(socketId));
                }
            }
            h.ll();
            h.TI.e(h.sApplication, socketId);
        }
    }

    @Override
    public boolean sendPayload(int socketId, JsonObject payload) {
        // Gson parses numbers inside a raw Map as Double, which is why service and method are cast
        // to Double, while sequenceId and logId go through Number. A missing service or method
        // throws before the try and is not caught.
        Map<String, Object> object = GsonUtils.fromJson(payload, Map.class);
        if (h.aj(socketId)) {
            int service = ((Double) object.get("service")).intValue();
            int method = ((Double) object.get("method")).intValue();
            byte[] msgPayload = ByteUtils.toArray(object.get("payload"));
            String type = (String) object.get("payloadType");
            String encoding = (String) object.get("payloadEncoding");

            WsChannelMsg.a builder = WsChannelMsg.a.ax(socketId)
                    .ay(service)
                    .az(method)
                    .u(msgPayload)
                    .ck(type)
                    .cl(encoding);

            // Gson turns a nested headers object into a map, and each entry is added to the
            // builder in turn.
            Map<String, String> headers = (Map<String, String>) object.get("headers");
            if (headers != null) {
                Set<Map.Entry<String, String>> entries = headers.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    builder.F(entry.getKey(), entry.getValue());
                }
            }

            Object sequenceId = object.get("sequenceId");
            Object logId = object.get("logId");
            if (sequenceId != null) {
                builder.aE(((Number) sequenceId).longValue());
            }
            if (logId != null) {
                builder.aD(((Number) logId).longValue());
            }

            try {
                WsChannelMsg msg = builder.mh();
                h.checkInit();
                // The checks run in order before sending: channel id and method must be positive,
                // service may be 0 but not negative, and payload must be non-null. Each failure
                // throws IllegalArgumentException, which is caught below and ends in a false
                // return; service 0 with method 1 passes.
                if (msg == null) {
                    throw new IllegalArgumentException("WsChannelMsg can't be null");
                }
                if (msg.getChannelId() <= 0) {
                    throw new IllegalArgumentException("illegal channelId");
                }
                if (msg.mb() < 0) {
                    throw new IllegalArgumentException("illegal service");
                }
                if (msg.getMethod() <= 0) {
                    throw new IllegalArgumentException("illegal method");
                }
                if (msg.mf() == null) {
                    throw new IllegalArgumentException("illegal payload");
                }

                if (h.TN != null && !h.TN.TR) {
                    h.ll();
                }
                h.TI.a(h.sApplication, msg);
                // True only means h.TI.a returned without throwing.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // False both when h.aj(socketId) is false and when building, checking or sending throws.
        return false;
    }

    @Override
    public void onReceiveConnectEvent(a event, JSONObject extra) {
        int channelId = event.TY;
        if (!mSocketIdList.contains(event.TY)) {
            return;
        }
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("socketId", event.TY);
        // CONNECTED becomes onOpen. CONNECT_CLOSED and CONNECT_FAILED become onClose and onError
        // and drop the id, so later events for that channel are ignored. Any other state is passed
        // on under its enum name.
        if (event.Vh == ConnectionState.CONNECTED) {
            eventValue.put("eventName", "onOpen");
        } else if (event.Vh == ConnectionState.CONNECT_CLOSED) {
            mSocketIdList.remove(channelId);
            eventValue.put("eventName", "onClose");
        } else if (event.Vh == ConnectionState.CONNECT_FAILED) {
            mSocketIdList.remove(channelId);
            eventValue.put("eventName", "onError");
        } else {
            eventValue.put("eventName", event.Vh.toString());
        }

        // optInt and optString give 0 and "" for absent keys, so all three connectionX fields are
        // always sent.
        int connectionState = extra.optInt("state");
        String connectionUrl = extra.optString("url");
        String error = extra.optString("error");
        Map<String, Object> value = new HashMap<>();
        value.put("connectionStatus", connectionState);
        value.put("connectionUrl", connectionUrl);
        value.put("connectionError", error);
        eventValue.put("eventValue", value);

        // Resulting shape is socketId, eventName and eventValue holding connectionStatus,
        // connectionUrl and connectionError.
        JsonElement body = GsonUtils.toJsonElement(eventValue);
        VesselEventCenter.onWebSocketEventReceived(VLWebSocketBridge.getView(channelId), body);
    }

    @Override
    public void onReceiveMsg(WsChannelMsg msg) {
        int channelId = msg.getChannelId();
        if (!mSocketIdList.contains(channelId)) {
            return;
        }

        // The keys match the ones sendPayload reads, so a received message has the same layout as
        // an outgoing one.
        Map<String, Object> message = new HashMap<>();
        message.put("sequenceId", msg.lZ());
        message.put("logId", msg.ma());
        message.put("service", msg.mb());
        message.put("method", msg.getMethod());
        message.put("payload", msg.mf());
        message.put("payloadType", msg.me());
        message.put("payloadEncoding", msg.md());
        // headers is added only when msg.mc() is non-null; if a key repeats, the later MsgHeader
        // value overwrites the earlier one.
        if (msg.mc() != null) {
            Map<String, String> header = new HashMap<>();
            for (WsChannelMsg.MsgHeader msgHeader : msg.mc()) {
                header.put(msgHeader.getKey(), msgHeader.getValue());
            }
            message.put("headers", header);
        }

        // Wrapped in the same socketId, eventName and eventValue envelope used for connection
        // events, with eventName onMessage.
        Map<String, Object> value = new HashMap<>();
        value.put("socketId", channelId);
        value.put("eventName", "onMessage");
        value.put("eventValue", message);

        VesselEventCenter.onWebSocketEventReceived(VLWebSocketBridge.getView(channelId), GsonUtils.toJsonElement(value));
    }
}
