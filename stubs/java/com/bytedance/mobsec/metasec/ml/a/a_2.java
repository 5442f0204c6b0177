/* Stand-in for the security SDK (metasec, an outside service no registry serves): its settings,
 * built from the app id and licence, with the ids and channel the app knows. */
package com.bytedance.mobsec.metasec.ml.a;

public class a_2 {
    public final String appId;
    public final String license;
    public String deviceId;
    public String installId;
    public String channel;
    public String region;
    public int clientType;

    public a_2(String appId, String license) {
        this.appId = appId;
        this.license = license;
    }

    public a_2 fL(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public a_2 bd(int clientType) {
        this.clientType = clientType;
        return this;
    }

    public a_2 fM(String channel) {
        this.channel = channel;
        return this;
    }

    public a_2 fO(String region) {
        this.region = region;
        return this;
    }

    public a_2 fN(String installId) {
        this.installId = installId;
        return this;
    }

    /** The settings, built. */
    public a_2 yf() {
        return this;
    }
}
