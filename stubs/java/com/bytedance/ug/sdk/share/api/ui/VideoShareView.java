/* Stand-in for the share SDK's host view shown in its video-share dialog: the host builds it for the content. */
package com.bytedance.ug.sdk.share.api.ui;

import android.app.Activity;
import android.view.View;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface VideoShareView {
    View createView(Activity activity, ShareContent content);
}
