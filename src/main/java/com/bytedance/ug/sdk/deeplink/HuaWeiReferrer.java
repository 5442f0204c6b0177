package com.bytedance.ug.sdk.deeplink;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.utils.JsonUtils2;
import com.bytedance.ug.sdk.deeplink.utils.ZlinkEvents;

import org.json.JSONObject;

/**
 * The install referrer that Huawei's app market keeps for the app (its content provider), sent as
 * a zlink event; a device without that market has none. With singleRequest it is asked once an install.
 */
final class HuaWeiReferrer {
    private static final Uri REFERRER = Uri.parse("content://com.huawei.appmarket.commondata/item/5");

    static final class Holder {
        static final HuaWeiReferrer INSTANCE = new HuaWeiReferrer();
    }

    void uploadReferrer(Context context, boolean singleRequest) {
        SharedPreferences prefs = context.getSharedPreferences("deep_link_settings_id", Context.MODE_PRIVATE);
        if (singleRequest && prefs.getBoolean("huawei_referrer_requested", false)) {
            return;
        }
        prefs.edit().putBoolean("huawei_referrer_requested", true).apply();
        String referrer = null;
        try (Cursor cursor = context.getContentResolver().query(REFERRER, null, null,
                new String[]{context.getPackageName()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                referrer = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Logger.error("HuaWeiReferrer", "no referrer", e);
        }
        if (!TextUtils.isEmpty(referrer)) {
            JSONObject params = new JSONObject();
            JsonUtils2.putString(params, "referrer", referrer);
            ZlinkEvents.onEvent("zlink_huawei_referrer", params);
        }
    }
}
