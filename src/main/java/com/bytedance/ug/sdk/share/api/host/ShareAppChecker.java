/*
 * Host checks for whether a package is installed, plus a permission request tied to share content
 * with an action listener passed along.
 */
package com.bytedance.ug.sdk.share.api.host;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.callback.ShareActionListener;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface ShareAppChecker {
    boolean isAppInstalled(Context context, String pkg);

    void requestPermissions(Activity activity, String[] permissions, ShareContent shareContent, ShareActionListener actionListener);
}
