/*
 * Activity result handler that leaves everything to the runtime. The launch and finish callbacks
 * do nothing, and both result methods return a new, empty result object whatever the request code,
 * result code or intent.
 */
package com.tt.xs.miniapp.impl;

import android.app.Activity;
import android.content.Intent;

import com.tt.xs.miniapphost.entity.ActivityResult;
import com.tt.xs.miniapphost.entity.ActivityResultData;
import com.tt.xs.option.activity.ActivityResultHandler;

/**
 * Activity launches and results the host leaves to the runtime: nothing to do, empty results.
 */
public final class DefaultActivityResultHandler implements ActivityResultHandler {
    @Override
    public void onLaunch(Activity activity, int requestCode, boolean isSplash, boolean landscape, String scene) {
    }

    @Override
    public ActivityResult onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new object on each call and never null, so callers get a result even for requests they
        // did not start.
        return new ActivityResult();
    }

    @Override
    public void onFinish(Activity activity, int activityHash, boolean changeTaskOnly, boolean finishTask, String callback) {
    }

    @Override
    public ActivityResultData onActivityResultData(int requestCode, int resultCode, Intent data) {
        return new ActivityResultData();
    }
}
