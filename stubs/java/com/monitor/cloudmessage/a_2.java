/*
 * Stand-in for the cloud message SDK (commands a monitor server sends a device): once started it
 * pulls the commands waiting for this device from the pull URL and answers each "alog" command
 * with the log files of its span, through the app's pull strategy, posting the result to the
 * result URL (both through the app's network client).
 */
package com.monitor.cloudmessage;

import android.net.Uri;
import android.util.Log;

import com.bytedance.common.utility.i;
import com.monitor.cloudmessage.a.c;
import com.monitor.cloudmessage.b.b;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a_2 {
    public static final String PULL_URL = "https://mon.monitor.example/monitor/cloudmessage/pull";
    public static final String RESULT_URL = "https://mon.monitor.example/monitor/cloudmessage/result";
    /** Whether the cloud message started. */
    public static volatile boolean Pw;
    /** The pull strategy set before the start. */
    public static volatile c czA;
    private static final a_2 INSTANCE = new a_2();
    private volatile c strategy;

    private a_2() {
    }

    public static a_2 aoz() {
        return INSTANCE;
    }

    public void a(c pullStrategy) {
        strategy = pullStrategy;
    }

    synchronized void start(Map<String, String> params) {
        if (strategy == null) {
            strategy = czA;
        }
        Pw = true;
        try {
            Uri.Builder url = Uri.parse(PULL_URL).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.appendQueryParameter(param.getKey(), param.getValue());
            }
            JSONArray commands = new JSONObject(i.la().a(url.build().toString(), new HashMap<>(), new i.a()))
                    .optJSONArray("commands");
            for (int k = 0; commands != null && k < commands.length(); k++) {
                answer(commands.getJSONObject(k), params);
            }
        } catch (Exception e) {
            Log.w("CloudMessage", "pull failed", e);
        }
    }

    private void answer(JSONObject command, Map<String, String> params) throws Exception {
        JSONObject result = new JSONObject().put("id", command.optString("id")).put("device_id", params.get("device_id"));
        c pull = strategy;
        if (!"alog".equals(command.optString("type")) || pull == null) {
            result.put("success", false).put("message", "unsupported command");
        } else {
            JSONObject commandParams = command.optJSONObject("params");
            List<String> files = pull.b(command.optLong("start"), command.optLong("end"),
                    commandParams == null ? new JSONObject() : commandParams);
            b found = pull.aoF();
            JSONArray names = new JSONArray();
            for (String path : files == null ? java.util.Collections.<String>emptyList() : files) {
                names.put(new File(path).getName());
            }
            result.put("success", found.success).put("message", found.message).put("files", names);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        i.la().a(RESULT_URL, result.toString().getBytes(StandardCharsets.UTF_8), headers, new i.a());
    }
}
