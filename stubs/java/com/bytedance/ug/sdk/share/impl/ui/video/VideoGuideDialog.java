/* Stand-in for the share SDK's video-share guide: a dialog showing the host's guide view for the content. */
package com.bytedance.ug.sdk.share.impl.ui.video;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.ui.VideoGuideView;

public class VideoGuideDialog extends VideoShareDialog {
    public VideoGuideDialog(Activity activity, ShareContent content, VideoGuideView view) {
        super(activity, content, view);
    }
}
