/*
 * An HttpRequest fixed to the GET method, so getUrl appends its params as a query string. It also
 * holds a referer, a payload, a download folder and a file name.
 */
package com.tt.xs.option.net;

public final class GetRequest extends HttpRequest {
    /**
     * Defaults appendDeviceId to true, so getUrl adds a device_id query parameter.
     */
    public GetRequest(String url) {
        this(url, true);
    }

    public GetRequest(String url, boolean appendDeviceId) {
        super(url, "GET", appendDeviceId);
    }

    /**
     * These four values are only stored and returned; no method in this class reads them.
     */
    private String referer;

    private String targetDir;

    private String targetFileName;

    private String payload;

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getReferer() {
        return referer;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return this.payload;
    }

    /** The folder a download is saved in. */
    public void setTargetDir(String targetDir) {
        this.targetDir = targetDir;
    }

    public String getTargetDir() {
        return targetDir;
    }

    public void setTargetFileName(String targetFileName) {
        this.targetFileName = targetFileName;
    }

    public String getTargetFileName() {
        return targetFileName;
    }
}
