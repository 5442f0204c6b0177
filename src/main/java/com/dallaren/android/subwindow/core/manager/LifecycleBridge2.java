/*
 * Process-wide singleton that holds the window controller and feeds it resume and pause events
 * from the application's activity lifecycle callbacks. Callers get it through getInstance, call
 * register with the Application, and submit windows through getManager. Each register call adds
 * another callback, so calling it twice would deliver every event twice.
 */
package com.dallaren.android.subwindow.core.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dallaren.android.subwindow.core.priority.PriorityWindowManager;

// Proxy or agent to manager and listener:
public class LifecycleBridge2 {

    SubWindowController manager = new PriorityWindowManager();

    private LifecycleBridge2() {
    }

    public SubWindowController getManager() {
        return manager;
    }

    private static volatile LifecycleBridge2 instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock ensures only one is created.
     */
    public static LifecycleBridge2 getInstance() {
        if (instance == null) {
            synchronized (LifecycleBridge2.class) {
                if (instance == null) {
                    instance = new LifecycleBridge2();
                }
            }
        }
        return instance;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Hash of the last resumed activity, starting at 0; equal hash codes count as the same
            // activity. Resuming A, then B, then A gives false each time, while pausing and
            // resuming A with nothing between gives true.
            private int lastActivityHash;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity != null) {
                    // Notify resume:
                    manager.onResume2(activity.hashCode() == lastActivityHash);
                    lastActivityHash = activity.hashCode();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity != null) {
                    // Notify pause:
                    manager.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

}
