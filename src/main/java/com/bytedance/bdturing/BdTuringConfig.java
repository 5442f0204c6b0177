/*
 * Holds the host app's ids, name, version, channel, language, region, event observer and HTTP
 * client for the captcha SDK. A Builder fills one instance, and build attaches the context. The
 * device id, install id and challenge code can still be changed later through setters.
 * querySettings trims the SDK settings to the keys a page asks for. DefaultHttpClient is the
 * HttpURLConnection client used unless the Builder gets another.
 */
package com.bytedance.bdturing;

import android.content.Context;

import com.bytedance.bdturing.net.HttpClient;
import com.bytedance.bdturing.setting.BooksOneLineWithPictureModel;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The host's identity and choices for the captcha SDK: app and device ids, language, region, event
 * tracking and network client.
 */
public final class BdTuringConfig {

    public enum RegionType {
        /**
         * Each region carries the short code that getName returns.
         */
        REGION_CN("cn"), REGION_SINGAPOER("sg"), REGION_USA_EAST("va"), REGION_INDIA("in"), REGION_BOE("boe");

        private final String name;

        RegionType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private Context context;
    private String appId;
    private String appName;
    private String appVersion;
    private String language;
    private String channel;
    private String deviceId;
    private String installId;
    private String token = "";
    /**
     * Sent to the page in TaskDispatcher's MSG_GET_DATA reply; it is 0 until set.
     */
    private int challengeCode;
    /**
     * Stays REGION_CN unless the Builder or setRegion picks another region.
     */
    private RegionType regionType = RegionType.REGION_CN;
    /**
     * May stay null, in which case TuringEventLogger drops every event.
     */
    private EventObserver eventObserver;
    private HttpClient httpClient = new DefaultHttpClient();

    private BdTuringConfig() {
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getLanguage() {
        return language;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * These setters let ids learned after init reach the page through later MSG_GET_DATA replies.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getInstallId() {
        return installId;
    }

    public void setInstallId(String installId) {
        this.installId = installId;
    }

    public String getToken() {
        return token;
    }

    public int getChallengeCode() {
        return challengeCode;
    }

    public void setChallengeCode(int challengeCode) {
        this.challengeCode = challengeCode;
    }

    public RegionType getRegionType() {
        return regionType;
    }

    public void setRegion(RegionType regionType) {
        this.regionType = regionType;
    }

    public EventObserver getEventObserver() {
        return eventObserver;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * The settings a page asks for: the sections named in params' "keys", or all of them.
     */
    public JSONObject querySettings(JSONObject params) {
        JSONObject settings = BooksOneLineWithPictureModel.INSTANCE.getSettings();
        // Null params, or params without a "keys" array, return whatever getSettings gave, whole.
        if (params == null || params.optJSONArray("keys") == null) {
            return settings;
        }
        JSONObject result = new JSONObject();
        for (int i = 0; i < params.optJSONArray("keys").length(); i++) {
            // Example: keys ["a","b"] with settings holding only "a" give {"a": ...}. putOpt skips
            // null names and null values, so keys that are absent from the settings do not appear.
            String key = params.optJSONArray("keys").optString(i);
            try {
                // putOpt throws for a non-finite number. That key is then logged and skipped, and
                // the other keys are still copied.
                result.putOpt(key, settings.opt(key));
            } catch (org.json.JSONException e) {
                BdTuringLogger.printException(e);
            }
        }
        return result;
    }

    public static final class Builder {
        /**
         * Every setter writes straight into this one instance, and build returns it. Calling build
         * twice therefore gives the same object, and setters used after build change a config that
         * was already handed out.
         */
        private final BdTuringConfig config = new BdTuringConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder language(String language) {
            config.language = language;
            return this;
        }

        public Builder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder eventObserver(EventObserver observer) {
            config.eventObserver = observer;
            return this;
        }

        public Builder deviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder installId(String installId) {
            config.installId = installId;
            return this;
        }

        public Builder regionType(RegionType regionType) {
            config.regionType = regionType;
            return this;
        }

        public Builder httpClient(HttpClient httpClient) {
            config.httpClient = httpClient;
            return this;
        }

        public BdTuringConfig build(Context context) {
            // Keeps the application context when there is one, so the config does not hold the
            // activity or service it was given. A null context throws NullPointerException.
            config.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            return config;
        }
    }

    /** Plain HTTP, used unless the host gives its own client. */
    static final class DefaultHttpClient implements HttpClient {
        @Override
        public byte[] get(String url, Map<String, String> headers) {
            return request("GET", url, headers, null);
        }

        @Override
        public byte[] post(String url, Map<String, String> headers, byte[] body) {
            return request("POST", url, headers, body);
        }

        /**
         * Any failure is logged and returns an empty array, so callers cannot tell a failure from
         * an empty body. Failures include a malformed URL, a timeout, and an HTTP error status
         * that makes getInputStream throw.
         */
        private byte[] request(String method, String url, Map<String, String> headers, byte[] body) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                // Connecting and reading each wait at most 15 seconds.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                // Only a non-null body turns on output, so a POST with a null body sends no body.
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop. Each chunk of
                    // up to 4096 bytes is appended as it arrives.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    return bytes.toByteArray();
                } finally {
                    // Disconnects after the response has been read or reading has failed.
                    connection.disconnect();
                }
            } catch (Exception e) {
                BdTuringLogger.printException(e);
                return new byte[0];
            }
        }
    }
}
