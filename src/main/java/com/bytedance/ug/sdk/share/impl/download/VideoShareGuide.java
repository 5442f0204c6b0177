/*
 * Shows a video share guide dialog a limited number of times and afterwards goes straight to
 * VideoShare.shareVideo. The number of showings is kept under "show_share_video_share_dialog" in
 * "share_sdk_config.prefs".
 */
package com.bytedance.ug.sdk.share.impl.download;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.ui.VideoGuideView;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;
import com.bytedance.ug.sdk.share.impl.ui.video.VideoGuideDialog;
import com.bytedance.ug.sdk.share.impl.util.SharePrefs;

/**
 * 展现一个视频分享引导。成功展示返回 true，否则返回 false。
 * 当引导已展示的次数达到 {@link ShareFeatureSwitch#getVideoGuideLimit()} 后，就不再显示引导而直接调用
 * {@link VideoShare#shareVideo(ShareContent)}。
 */

public final class VideoShareGuide {

    public boolean showGuideOrShare(ShareContent content) {
        if (content == null) {
            return false;
        }

        Activity activity = ShareFeatureSwitch.Holder.INSTANCE.getTopActivity();
        if (activity == null) {
            return false;
        }

        // With a guide limit of 2, the first two calls store counts 1 and 2 and show the guide;
        // from the third call on, the count stays at 2 and the share runs directly. The count is
        // raised before the guide view is looked up, so a call that finds no view still uses up
        // one showing and returns false.
        int showCount = SharePrefs.getPrefs("share_sdk_config.prefs").getInt("show_share_video_share_dialog",0);
        if (showCount >= ShareFeatureSwitch.Holder.INSTANCE.getVideoGuideLimit()) {
            VideoShare videoShare = new VideoShare();
            return videoShare.shareVideo(content);
        } else {
            SharePrefs.getPrefs("share_sdk_config.prefs").putInt("show_share_video_share_dialog", ++showCount);
            VideoGuideView videoGuideDialog = content.getVideoGuideDialog();
            if (videoGuideDialog == null) {
                videoGuideDialog = ShareFeatureSwitch.Holder.INSTANCE.getVideoGuideDialog(activity);
                if (videoGuideDialog == null) {
                    return false;
                }
            }
            new VideoGuideDialog(activity, content, videoGuideDialog).show();
            return true;
        }
    }
}
