package com.ss.android.update;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * When to check again (interval, ms) and the activity a check's dialog belongs to.
 */
public final class UpdateStrategyInfo {
    public WeakReference<Activity> activityRef;
    public long interval;
}
