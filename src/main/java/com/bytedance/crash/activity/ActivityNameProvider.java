/*
 * Callback that supplies a name string for a given Activity.
 */
package com.bytedance.crash.activity;

import android.app.Activity;

public interface ActivityNameProvider {
    String getActivityName(Activity activity);
}
