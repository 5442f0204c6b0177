/* Stand-in for the security SDK (metasec, an outside service no registry serves): one manager per
 * app id, set up by a; it keeps the ids the app hands it and the scenes it reports. Nothing is
 * checked or sent. */
package com.bytedance.mobsec.metasec.ml;

import android.content.Context;

import com.bytedance.mobsec.metasec.ml.a.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class c {
    private static final Map<String, c> MANAGERS = new ConcurrentHashMap<>();
    private final a_2 settings;
    private final List<String> reports = new ArrayList<>();

    private c(a_2 settings) {
        this.settings = settings;
    }

    /** Sets the SDK up for the settings' app id. */
    public static void a(Context context, a_2 settings) {
        MANAGERS.put(settings.appId, new c(settings));
    }

    /** The manager of the app id, or null before it is set up. */
    public static c fS(String appId) {
        return MANAGERS.get(appId);
    }

    /** Reports a scene (the SDK collects its token for it). */
    public synchronized void fP(String scene) {
        reports.add(scene);
    }

    public void fQ(String deviceId) {
        settings.deviceId = deviceId;
    }

    public void fR(String installId) {
        settings.installId = installId;
    }
}
