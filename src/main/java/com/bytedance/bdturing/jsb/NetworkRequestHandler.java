/*
 * Performs an HTTP request on the page's behalf. The payload supplies the url, the method, an
 * optional query and an optional JSON body. The request itself runs in a task posted to the
 * dispatcher, and the parsed response is sent back through the message. Any method value other
 * than "post" is treated as a GET. A parse error in the payload aborts before anything is posted,
 * so the page gets no reply in that case.
 */
package com.bytedance.bdturing.jsb;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.bdturing.BdTuringLogger;
import com.bytedance.bdturing.BdTuringManager;
import com.bytedance.bdturing.TaskDispatcher;
import com.bytedance.bdturing.VerifyWebView;
import com.bytedance.bdturing.net.HttpClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkRequestHandler implements BridgeHandler {

    private String bridgeName = "bytedcert.network.request";

    @Override
    public String handle(VerifyWebView webView, BridgeMessage message) {
        try {
            JSONObject jsonObject = new JSONObject(message.payload);
            // Held in a one-element array so the anonymous tasks below can read the URL after the
            // query string is added. A missing "url" or "method" throws here and skips the request
            // entirely.
            final String[] url = {jsonObject.getString("url")};
            String method = jsonObject.getString("method");
            JSONObject query = jsonObject.optJSONObject("query");
            JSONObject bodyData = jsonObject.optJSONObject("data");



            if (query != null) {
                // Appends every query pair as "&key=value" with both parts percent-encoded; for
                // example, url "/a" with query {"x":"1 2"} becomes "/a?&x=1%202".
                StringBuilder urlBuilder = new StringBuilder(url[0]).append("?");
                for (Iterator key = query.keys(); key.hasNext(); ) {
                    String k = (String) key.next();
                    String v = query.get(k) == null ? null : query.get(k).toString();
                    urlBuilder.append("&" + Uri.encode(k) + "=");
                    urlBuilder.append(Uri.encode(v));
                }
                url[0] = urlBuilder.toString();
            }
            // JSONObject.toString() escapes "/" as "\/"; undo that for the request body
            String bodyDataStr = bodyData == null ? null : bodyData.toString().replaceAll("\\\\/", "/");
            if (BdTuringLogger.isDebug()) {
                BdTuringLogger.d("CallNativeRequest", url[0]);
            }
            // Every request, GET included, sends a JSON content-type header.
            Map headers = new HashMap();
            headers.put("Content-Type", "application/json; charset=utf-8");
            String[] finalUrl = url;
            // The method match is exact and case-sensitive, so "POST" goes down the GET branch.
            if (method.equals("post")) {
                TaskDispatcher.Holder.INSTANCE.post(new Runnable() {
                    @Override
                    public void run() {
                        HttpClient client = BdTuringManager.Holder.INSTANCE.getConfig().getHttpClient();
                        // A missing body is sent as an empty byte array. The body string is
                        // encoded with the platform default charset, while the response is decoded
                        // as UTF-8.
                        byte[] bytes = client.post(finalUrl[0], headers, bodyDataStr == null ? new byte[0] : bodyDataStr.getBytes());
                        String responseStr = new String(bytes, Charsets.UTF_8);
                        if (BdTuringLogger.isDebug()) {
                            BdTuringLogger.d("CallNativeRequest", responseStr);
                        }
                        // Status 1 requires a non-empty response that parses as a JSON object.
                        // Otherwise the status is 0 and the page receives {"content": rawText};
                        // for example, an HTML error page comes back wrapped under "content".
                        boolean success = !TextUtils.isEmpty(responseStr);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("content", responseStr);
                            jsonObject = new JSONObject(responseStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            success = false;
                        }
                        message.respond(success ? 1 : 0, jsonObject);
                    }
                });

            } else {
                TaskDispatcher.Holder.INSTANCE.post(new Runnable() {
                    @Override
                    public void run() {
                        HttpClient client = BdTuringManager.Holder.INSTANCE.getConfig().getHttpClient();
                        byte[] bytes = client.get(finalUrl[0], headers);
                        String responseStr = new String(bytes, Charsets.UTF_8);

                        if (BdTuringLogger.isDebug()) {
                            BdTuringLogger.d("CallNativeRequest", responseStr);
                        }
                        // Same outcome rules as the POST branch: the parsed object with status 1,
                        // or the raw text under "content" with status 0.
                        boolean success = !TextUtils.isEmpty(responseStr);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("content", responseStr);
                            jsonObject = new JSONObject(responseStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            success = false;
                        }
                        message.respond(success ? 1 : 0, jsonObject);
                    }
                });


            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
