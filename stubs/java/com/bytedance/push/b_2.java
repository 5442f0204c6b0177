/*
 * Stand-in for the push SDK's service (a push service, not rebuilt): it keeps the app's
 * configuration and device ids, registers with the vendor channels the device has, and hands a
 * notification click to the app's click handler. No
 * push server is connected, so no message arrives by itself; a vendor SDK's notification click
 * (com.mitara.push.PushReceiver) comes here.
 */
package com.bytedance.push;

import android.content.Context;
import android.util.Log;

import com.bytedance.push.third.PushChannel;
import com.bytedance.push.third.PushChannelHelper;
import com.ss.android.message.PushAppContext;

import org.json.JSONObject;

public final class b_2 {
    public static final b_2 aFu = new b_2();
    private volatile c_2 config;
    private volatile String deviceId;
    private volatile String installId;
    private volatile String clientUdid;

    private b_2() {
    }

    /** Starts the push service with the app's configuration, and registers with each vendor channel the device has. */
    public void a(c_2 configuration) {
        config = configuration;
        PushAppContext.init(configuration.application);
        if (configuration.debug) {
            Log.d("push", "push started for " + configuration.appInfo + " in " + configuration.processName);
        }
        PushChannelHelper channels = PushChannelHelper.getInstance(configuration.application);
        for (PushChannel channel : channels.getAdapters()) {
            int id = channels.getChannelId(channel.getClass().getName());
            if (channel.isPushAvailable(configuration.application, id)) {
                channel.registerPush(configuration.application, id);
            }
        }
    }

    /** The long connection is up: the device's ids would be sent to the push server again. */
    public void BO() {
        Log.d("push", "connected, device " + deviceId + ", install " + installId);
    }

    /** The device's ids to register the push token under. */
    public void m(String did, String iid, String udid) {
        deviceId = did;
        installId = iid;
        clientUdid = udid;
    }

    /** A notification of a push message was clicked: the app's handler opens what it links to. */
    public JSONObject onNotificationClick(Context context, int messageId, PushBody body) {
        c_2 current = config;
        if (current == null || current.clickHandler == null) {
            Log.w("push", "click on message " + messageId + " before the push service started");
            return null;
        }
        return current.clickHandler.c(context, messageId, body);
    }
}
