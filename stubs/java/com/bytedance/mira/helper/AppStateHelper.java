/* Stand-in for the Mira plugin framework's app-state tracker (foreground activities), used to time background dex2oat. */
package com.bytedance.mira.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class AppStateHelper implements Application.ActivityLifecycleCallbacks {
    private static final AppStateHelper INSTANCE = new AppStateHelper();
    private int started;

    public static AppStateHelper getsInstance() {
        return INSTANCE;
    }

    public boolean isBackground() {
        return started == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started = Math.max(0, started - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
