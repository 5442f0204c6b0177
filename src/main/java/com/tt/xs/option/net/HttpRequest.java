/*
 * Mutable description of one HTTP request passed to a NetworkProvider, holding the URL, method,
 * headers, params, body, content type, timeouts and a cancel flag. For GET, getUrl folds the
 * params into the query string, and toJsonParams serializes them as a JSON object string.
 * Cancelling only sets a flag and notifies an optional listener, so whatever runs the request must
 * poll isCanceled() or react in that listener.
 */
package com.tt.xs.option.net;

import android.net.Uri;
import android.util.Log;

import com.tt.xs.miniapphost.AppBrandLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP request
 */
public class HttpRequest implements Cancelable {

    private String url;
    private String method;
    private Map<String, String> headers;
    private Map<String, Object> params;
    private Map<String, Object> extras;
    private byte[] body;
    private String contentType;
    private JSONObject jsonBody;
    /**
     * Timeouts are in milliseconds; 10 * 1000L is 10000 ms.
     */
    private long connectTimeout = 10 * 1000L;  // 10s
    private long readTimeout = 10 * 1000L;  // 10s
    private long writeTimeout = 10 * 1000L;  // 10s

    /**
     * When true, getUrl adds a device_id query parameter to GET URLs.
     */
    private boolean appendDeviceId;

    private CancelListener cancelListener;
    private boolean mIsCanceled;

    /**
     * All three maps start empty, so addParams, addHeader and getUrl never meet a null map.
     */
    public HttpRequest(String url, String method, boolean appendDeviceId) {
        this.url = url;
        this.headers = new HashMap<>();
        this.params = new HashMap<>();
        this.extras = new HashMap<>();
        this.method = method;
        this.appendDeviceId = appendDeviceId;
    }

    public HttpRequest(String url, String method) {
        this(url, method, true);
    }

    public void addParams(Map<String,Object> params) {
        // Entries are merged, and a key that is already present takes the new value. A null
        // argument throws NullPointerException.
        this.params.putAll(params);
    }


    /**
     * Each param becomes one field of a JSON object. JSONObject.put rejects a null key or a
     * non-finite number; the loop then stops, the failure is logged, and only the fields added
     * before it are returned.
     */
    public String toJsonParams() {

        JSONObject body = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                body.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            AppBrandLogger.stacktrace(Log.WARN, "TmaRequest", e.getStackTrace());
        }

        return body.toString();
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        // Never null: an unset content type reads as an empty string.
        return contentType != null ? contentType : "";
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void addHeader(String key, String value) {
        // HashMap keys are case-sensitive, so "Accept" and "accept" are kept as two headers, and a
        // repeated key replaces the earlier value.
        this.headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        // Only an exact, case-sensitive "GET" puts params into the URL; any other method returns
        // url unchanged. flag records whether a '?' is already present: url "/api" with params
        // {a=1} gives "/api?a=1&device_id=" plus the id, while "/api?x=2" gives
        // "/api?x=2&a=1&device_id=...". Keys and values are Uri-encoded, HashMap order is not
        // fixed, and each call rebuilds the string and asks NetUtil for the id again.
        if ("GET".equals(method)) {
            StringBuilder builder = new StringBuilder(url);
            boolean flag = url.contains("?");
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (flag) {
                    builder.append("&");
                    builder.append(Uri.encode(entry.getKey()));
                    builder.append("=");
                    builder.append(Uri.encode(String.valueOf(entry.getValue())));
                } else {
                    builder.append("?");
                    builder.append(Uri.encode(entry.getKey()));
                    builder.append("=");
                    builder.append(Uri.encode(String.valueOf(entry.getValue())));
                    flag = true;
                }
            }

            if(appendDeviceId) {
                if (flag) {
                    builder.append("&").append("device_id").append("=").append(NetUtil.getDeviceId());

                } else {
                    builder.append("?").append("device_id").append("=").append(NetUtil.getDeviceId());
                }
            }

            return builder.toString();
        }

        return url;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public String getMethod() {
        return method;
    }

    public JSONObject getJsonBody() {
        return jsonBody;
    }

    public void setJsonBody(JSONObject jsonBody) {
        this.jsonBody = jsonBody;
    }

    @Override
    public void cancel() {
        // The listener runs before mIsCanceled is set, so isCanceled() still returns false inside
        // onCancel.
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        mIsCanceled = true;
    }

    @Override
    public boolean isCanceled() {
        return mIsCanceled;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {
        void onCancel();
    }
}
