/*
 * Stand-in for the speech-scoring SDK's monitor set-up (com.bytedance.speech.speechengine.a), an
 * outside SDK no registry serves. Nothing is reported here: the values are kept for the engine.
 */
package com.bytedance.speech.speechengine;

import android.content.Context;

public final class a {
    static volatile String deviceId;
    static volatile String appId;

    private a() {
    }

    /** The host's identity and the monitor's settings and collect URLs. */
    public static void a(Context context, String did, String aid, String updateVersionCode,
                         String versionCode, String settingsUrl, String collectUrl) {
        deviceId = did;
        appId = aid;
    }
}
