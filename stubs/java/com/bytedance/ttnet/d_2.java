/*
 * Stand-in for TTNet (com.bytedance.ttnet), the app's outside network SDK, which no registry
 * serves; the requests go through the retrofit stand-in to OkHttp.
 */
package com.bytedance.ttnet;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * What TTNet asks of the app: its hosts and domains, its id, a place for TTNet's own settings,
 * and where TTNet's logs go.
 */
public interface d_2 {
    String KT();

    boolean KX();

    String[] KY();

    String KZ();

    String La();

    ArrayList<String> Lb();

    Map<String, String> Lc();

    void a(Context context, String type, String subType, JSONObject log);

    void e(Context context, Map<String, ?> values);

    int g(Context context, String key, int defValue);

    Context getContext();

    boolean isPrivateApiAccessEnabled();

    void i(Context context, JSONObject log);

    int ls();

    String q(Context context, String key, String defValue);
}
