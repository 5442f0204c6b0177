/*
 * Callbacks for launching an activity for a result, turning the returned requestCode, resultCode
 * and Intent into either an ActivityResult or an ActivityResultData, and finishing an activity
 * with its task options.
 */
package com.tt.xs.option.activity;

import android.app.Activity;
import android.content.Intent;

import com.tt.xs.miniapphost.entity.ActivityResult;
import com.tt.xs.miniapphost.entity.ActivityResultData;

public interface ActivityResultHandler {

    void onLaunch(Activity activity, int requestCode, boolean isSplash, boolean landscape, String scene);

    ActivityResult onActivityResult(int requestCode, int resultCode, Intent data);

    void onFinish(Activity activity, int activityHash, boolean changeTaskOnly, boolean finishTask, String callback);

    ActivityResultData onActivityResultData(int requestCode, int resultCode, Intent data);
}
