/* Stand-in for the share SDK's video-share dialog a dialog showing the host's view for the content. */
package com.bytedance.ug.sdk.share.impl.ui.video;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.ui.VideoShareView;

public class VideoShareDialog extends Dialog {
    private final Activity activity;
    private final ShareContent content;
    private final VideoShareView view;

    public VideoShareDialog(Activity activity, ShareContent content, VideoShareView view) {
        super(activity);
        this.activity = activity;
        this.content = content;
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView(activity, content));
    }
}
