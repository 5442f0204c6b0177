/* Stand-in for the APM SDK's activity observer: the activity on top, from the app's lifecycle. */
package com.bytedance.apm.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifeObserver implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifeObserver INSTANCE = new ActivityLifeObserver();
    private volatile String topActivity = "";

    public static ActivityLifeObserver getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public String getTopActivityClassName() {
        return topActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity.getClass().getName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
