/*
 * One shared instance counts the activities that are started but not yet stopped. The count going
 * from 0 to 1 calls onFront, and falling back to 0 calls onBack, each with the activity that
 * caused it. Nothing is counted until register sets the callback and subscribes this to the
 * application.
 */
package com.bytedance.ug.sdk.deeplink;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tells when the app comes to the front (its first started activity) and goes to the back (its last stopped one). */
final class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    interface ActivityCallback {
        void onFront(Activity activity);

        void onBack(Activity activity);
    }

    static final class Holder {
        static final ActivityLifecycleMonitor INSTANCE = new ActivityLifecycleMonitor();
    }

    private ActivityCallback callback;
    private int started;

    void register(Application application, ActivityCallback activityCallback) {
        callback = activityCallback;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count: the first start (0 to 1) notifies, while a
        // second (1 to 2) does not. A start with no callback set still counts.
        if (started++ == 0 && callback != null) {
            callback.onFront(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives whose start was not
        // seen, for example an activity already started when register ran.
        if (started > 0 && --started == 0 && callback != null) {
            callback.onBack(activity);
        }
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
