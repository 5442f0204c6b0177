/*
 * Stand-in for the Smartisan ("mitara") push SDK's receiver: a click on a notification it showed
 * (NoticeManager's "com.mitara.push.CLICK_NOTIFICATION") is handed to the push SDK as the message's
 * body: its id and the link it opens (the scheme, intent or web URI of its action).
 */
package com.mitara.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.push.PushBody;
import com.bytedance.push.b_2;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_CLICK = "com.mitara.push.CLICK_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_CLICK.equals(intent.getAction())) {
            return;
        }
        long messageId = intent.getLongExtra("mid", 0);
        String link = intent.getStringExtra("scheme_uri");
        if (link == null) {
            link = intent.getStringExtra("intent_uri");
        }
        if (link == null) {
            link = intent.getStringExtra("web_uri");
        }
        try {
            JSONObject body = new JSONObject().put("id", messageId).putOpt("open_url", link);
            b_2.aFu.onNotificationClick(context, (int) messageId, new PushBody(body));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
