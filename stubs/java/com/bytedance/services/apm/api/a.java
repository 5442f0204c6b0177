/* Stand-in for the APM SDK's ensure entry: hands each report to the ensure service set in aZz, or to the registered IEnsure. */
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.ServiceManager;

public final class a {
    /** The ensure service; null until the crash SDK sets it. */
    public static volatile IEnsure aZz;

    private a() {
    }

    private static IEnsure ensure() {
        return aZz != null ? aZz : ServiceManager.getService(IEnsure.class);
    }

    public static void ensureNotReachHere(String message) {
        IEnsure ensure = ensure();
        if (ensure != null) {
            ensure.ensureNotReachHere(message);
        }
    }

    public static void ensureNotReachHere(Throwable throwable) {
        IEnsure ensure = ensure();
        if (ensure != null) {
            ensure.ensureNotReachHere(throwable);
        }
    }

    public static void ensureNotReachHere(Throwable throwable, String message) {
        IEnsure ensure = ensure();
        if (ensure != null) {
            ensure.ensureNotReachHere(throwable, message);
        }
    }
}
