/*
 * Shared static list of activities, maintained by the lifecycle callbacks.
 */
package com.bytedance.ug.sdk.share.impl.util;

import android.app.Activity;

import java.util.LinkedList;

public final class ActivityStack {

    public static LinkedList<Activity> activities = new LinkedList<>();
}
