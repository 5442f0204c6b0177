/*
 * Keeps an ordered list of live activities by hooking application lifecycle callbacks, with the
 * most recently created at the end. Only creations and destructions seen after init registers the
 * callbacks are recorded, so init must run before lookups are useful. Activities implementing
 * StackExemptActivity are ignored. The static getters read the shared list to find the top entry,
 * an earlier unfinished entry, or a snapshot array.
 */
package com.dallaren.android.activity_stack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public final class ActivityStack {
    /**
     * Ordered oldest-first, and the last element is treated as the top. The lifecycle callbacks
     * and the static getters all share this list.
     */
    static LinkedList<Activity> activities = new LinkedList<>();

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (activity instanceof StackExemptActivity) {
                    return;
                }
                // Removing first keeps each activity in the list at most once, and moves a
                // re-created instance to the end.
                ActivityStack.activities.remove(activity);
                ActivityStack.activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof StackExemptActivity) {
                    return;
                }
                ActivityStack.activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
    }

    // Returns the nearest unfinished activity below the given one in the stack.
    public static Activity getPreviousActivity(Activity activity) {
        LinkedList<Activity> linkedList = activities;
        boolean found = false;
        // Walks from the top down. Entries above the given activity are skipped until it is found,
        // and after that any null or finishing entry is passed over. For example, with [A, B, C]
        // and B finishing, getPreviousActivity(C) returns A, and an activity that is not in the
        // list yields null.
        for (int size = linkedList.size() - 1; size >= 0; size--) {
            if (found) {
                Activity candidate = linkedList.get(size);
                if (candidate != null && !candidate.isFinishing()) {
                    return candidate;
                }
            } else if (linkedList.get(size) == activity) {
                found = true;
            }
        }
        return null;
    }

    public static Activity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.getLast();
    }

    /**
     * Copies the list into a new array, so callers get a snapshot of the current order.
     */
    public static synchronized Activity[] getActivities() {
        Activity[] activityArr = new Activity[activities.size()];
        return activities.toArray(activityArr);
    }
}
