/*
 * Starts the security SDK at most once per process through a lazily created singleton. tryInit
 * reads the server device id and install id from AppLog. While either is empty it returns early
 * and leaves the flag unset, so callers can retry later. Once both exist it builds a config from
 * the app id, an environment-chosen license string, the device id, the channel, AppLog.dtR and the
 * install id, passes it with the context to c.a, and marks itself initialized.
 */
package com.dallaren.android.eb.account.security;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mobsec.metasec.ml.c;
import com.melbelor.android.edu.env.api.EnvManagerDelegator;
import com.dallaren.android.appcontext.AppConfigDelegate;
import com.dallaren.android.eb.account.MetaSecReporter;
import com.dallaren.android.log.LogDelegator;
import com.ss.android.common.applog.AppLog;

public class SecSdkInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only after both ids were present, and checked at the start of tryInit to skip repeated
     * work.
     */
    private static boolean initialized;
    /**
     * Marked volatile so that the double-checked lazy creation in getInstance publishes a fully
     * built object.
     */
    private static volatile SecSdkInitializer instance;

    public static SecSdkInitializer getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 575);
        if (proxy.isSupported) {
            return (SecSdkInitializer) proxy.result;
        }
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (SecSdkInitializer.class) {
                if (instance == null) {
                    instance = new SecSdkInitializer();
                }
            }
        }
        return instance;
    }

    // Initializes the security SDK once both the device id and install id are known.
    public void tryInit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 576).isSupported && !initialized) {
            String serverDeviceId = AppLog.getServerDeviceId();
            String installId = AppLog.jG();
            LogDelegator.INSTANCE.d("SecSDKConfig", "tryInit deviceId: " + serverDeviceId + " installId: " + installId);
            // Empty ids return without setting initialized, so a later call made after the ids
            // arrive still runs.
            if (TextUtils.isEmpty(serverDeviceId) || TextUtils.isEmpty(installId)) {
                return;
            }
            MetaSecReporter reporter = MetaSecReporter.INSTANCE;
            Context context = AppConfigDelegate.INSTANCE.getContext();
            // If the reporter's proxy claims the call, the config step is skipped, but initialized
            // is still set below.
            if (!PatchProxy.proxy(new Object[]{context}, reporter, MetaSecReporter.changeQuickRedirect, false, 546).isSupported) {
                String deviceId = AppLog.getServerDeviceId();
                String appId = String.valueOf(AppConfigDelegate.INSTANCE.getAid());
                // getAdminUseBoe picks which of the two fixed license strings is used.
                String license = EnvManagerDelegator.INSTANCE.getAdminUseBoe()
                        ? "KQTjDdpDxNwnNMVga+VzYAuJBz0HIz4qylhNd1bSqBwlxyuf5uGz1en64s+C180zjgOtTAAiVfOGs3wUyTgYp1gONeg+npicORt1fp+nGmKXvgRbl9t3DuRlYnI9Gv0smSQGOXpg2lYWy84wbVcKgxoq2hqGtUE2K+KgiZji0xaEPF0PgsP7fssl1QlE88+PRwumqnM5T32uCLc14vHS9jYdfXNuPO/FjaKfZ7vmDriM3l8QgKzgxe3WvMATnorOuYuyF3F+5d0ZXEjxgU91hBjK1fTj8dBuSt4JzAu/YnDpvmSO"
                        : "roZ+jgzyZNgtd772GI8ZJytExcLW8bChL5e6ORJ24Xh6uB/FeLKu+ec6ThCm1BKLd07Ie/CIH63SZWwonEFhvEO6aOYUNy3ziThVylcP9EIT6uaIB+SeCoKjmiXnMSNQegH9dVLdYjQzI7Dm1H9m1o1ZsyJBejwwkgbJTuV+K35mVyMY/sg9B0Xv46aurXbZhfPNH2iaxevHeBRhFr8zfSiJRhZFbcAbFqCd7y0iO+PUbhDL/fqMvzT1LRc/qarDNB4sj52iIWab/cIg45PoRuUxE9UmEaED6bbI0OvKgnur8jbs";
                com.bytedance.mobsec.metasec.ml.a.a_2 config = new com.bytedance.mobsec.metasec.ml.a.a_2(appId, license);
                // The ids are read again here, and each is passed on only when it is non-null.
                if (deviceId != null) {
                    config.fL(deviceId);
                }
                config.bd(0);
                config.fM(AppConfigDelegate.INSTANCE.getChannel());
                config.fO(AppLog.dtR);
                String currentInstallId = AppLog.jG();
                if (currentInstallId != null) {
                    config.fN(currentInstallId);
                }
                c.a(context, config.yf());
            }
            initialized = true;
        }
    }
}
