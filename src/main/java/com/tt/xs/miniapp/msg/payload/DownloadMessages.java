/*
 * Groups the mutable payload holders for a download call. DownloadParams carries the request
 * settings in, and DownloadResult carries the outcome and any binary entries back out. Both are
 * plain public-field holders with no logic, so callers fill and read the fields directly.
 */
package com.tt.xs.miniapp.msg.payload;

import com.tt.xs.frontendapiinterface.ApiRequest;
import com.tt.xs.frontendapiinterface.ApiResultMarker;

import java.util.List;

import org.json.JSONObject;

public final class DownloadMessages {
    public static final class DownloadParams implements ApiResultMarker {
        public String url;
        public String method;
        public boolean followRedirect;
        public String data;
        public String header;
        public String cookie;
        public String userAgent;
        /**
         * Raw header pairs kept alongside the single header string. Each value is stored as bytes,
         * not text.
         */
        public List<DownloadHeaderEntry> headers;

        public DownloadParams(String url, String method, boolean followRedirect, String data, String header, String cookie, String userAgent, List<DownloadHeaderEntry> headers) {
            this.url = url;
            this.method = method;
            this.followRedirect = followRedirect;
            this.data = data;
            this.header = header;
            this.cookie = cookie;
            this.userAgent = userAgent;
            this.headers = headers;
        }

        public static final class DownloadHeaderEntry {
            public String key;
            public byte[] value;

            public DownloadHeaderEntry(String key, byte[] value) {
                this.key = key;
                this.value = value;
            }
        }
    }

    public DownloadMessages() {
    }

    public static final class DownloadResult implements ApiRequest {
        public int count;
        public String tag;
        public String data;
        public String state;
        public String errMsg;
        /**
         * Starts at -1 rather than 0, so a result whose position was never set can be told apart
         * from one at index zero.
         */
        public int position = -1;
        /**
         * Reuses the file result's key/byte entry type instead of declaring its own.
         */
        public List<FileMessages.FileResult.FileEntry> entries;
        public JSONObject jsonParams;

        public DownloadResult() {
        }
    }
}
