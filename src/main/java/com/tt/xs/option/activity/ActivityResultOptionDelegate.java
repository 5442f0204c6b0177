/*
 * Wraps an ActivityResultHandler in a LazyValue: createValue returns createDelegate(), which
 * builds a DefaultActivityResultHandler, and each interface method forwards to cachedValue only
 * when ensureValue() returns true. When it returns false, the two void callbacks do nothing and
 * the two result methods return freshly built empty result objects, so callers never receive null.
 */
package com.tt.xs.option.activity;

import android.app.Activity;
import android.content.Intent;

import com.tt.xs.miniapp.impl.DefaultActivityResultHandler;
import com.tt.xs.miniapphost.entity.ActivityResult;
import com.tt.xs.miniapphost.entity.ActivityResultData;
import com.tt.xs.option.LazyValue;

public final class ActivityResultOptionDelegate extends LazyValue implements ActivityResultHandler {

    @Override
    public Object createValue() {
        return createDelegate();
    }

    protected ActivityResultHandler createDelegate() {
        return new DefaultActivityResultHandler();
    }

    @Override
    public void onLaunch(Activity activity, int activityHash, boolean isSplash, boolean landscape, String callBackInfo) {
        if (ensureValue()) {
            ((ActivityResultHandler) cachedValue).onLaunch(activity, activityHash, isSplash, landscape, callBackInfo);
        }
    }

    @Override
    public ActivityResult onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ensureValue()) {
            return ((ActivityResultHandler) cachedValue).onActivityResult(requestCode, resultCode, data);
        }

        // The fallback is a new default ActivityResult on each call, never a shared instance.
        return new ActivityResult();
    }

    @Override
    public void onFinish(Activity activity, int activityHash, boolean changeTaskOnly, boolean finishTask,
                         String callBackInfo) {
        if (ensureValue()) {
            ((ActivityResultHandler) cachedValue).onFinish(activity, activityHash, changeTaskOnly, finishTask, callBackInfo);
        }
    }

    @Override
    public ActivityResultData onActivityResultData(int requestCode, int resultCode, Intent data) {
        if (ensureValue()) {
            return ((ActivityResultHandler) cachedValue).onActivityResultData(requestCode, resultCode, data);
        }

        return new ActivityResultData();
    }
}
