/* Stand-in for the Mira plugin framework's ActivityThread access (reflection on the framework). */
package com.bytedance.mira.helper;

import android.content.pm.ProviderInfo;

import java.util.List;

public final class ActivityThreadHelper {
    private ActivityThreadHelper() {
    }

    public static Object currentActivityThread() throws ReflectiveOperationException {
        return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
    }

    /** The providers the host still has to install; none are held back here. */
    public static List<ProviderInfo> getProviders() {
        return null;
    }
}
