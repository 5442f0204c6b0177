/*
 * Performs the last step of sharing a video. For a URL that UrlUtils2 accepts, unless the
 * content's video dialog callback asks to skip the dialog, it shows a download confirmation whose
 * start action queues a VideoShareTask into PathUtils.getVideoDir() and puts a
 * VideoShareCancelListener on the progress dialog. Otherwise the video URL is given to the media
 * scanner as an mp4 path. The content is then either shared straight to its channel or shown in
 * the video share dialog, with shown dialogs counted in shared prefs against the continue-share
 * limit.
 */
package com.bytedance.ug.sdk.share.impl.download;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.bytedance.ug.sdk.share.api.ui.DownloadProgressDialog;
import com.bytedance.ug.sdk.share.api.ui.VideoShareView;
import com.bytedance.ug.sdk.share.api.callback.ShareActionListener;
import com.bytedance.ug.sdk.share.api.entity.PermissionState;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;
import com.bytedance.ug.sdk.share.impl.ui.video.VideoShareDialog;
import com.bytedance.ug.sdk.share.impl.util.PathUtils;
import com.bytedance.ug.sdk.share.impl.util.ShareContentHelper;
import com.bytedance.ug.sdk.share.impl.util.ShareToast;
import com.bytedance.ug.sdk.share.impl.util.ShareUtils;
import com.bytedance.ug.sdk.share.impl.util.SharePrefs;
import com.bytedance.ug.sdk.share.impl.util.UrlUtils2;
import com.dallaren.android.eb.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 分享视频的实现类
 */

public final class VideoShare {

    /**
     * Bound to the main looper; VideoShareCancelListener calls removeCallbacksAndMessages(null) on
     * this handler when the progress dialog is cancelled.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 视频分享的最总目标函数
     */
    public boolean shareVideo(final ShareContent shareContent) {
        // Returns false only for null content, an empty video URL or no top activity. Every other
        // path returns true, including when no confirm, progress or share dialog can be obtained.
        if (shareContent == null) {
            return false;
        }
        final String videoUrl = shareContent.getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            return false;
        }
        final Activity activity = ShareFeatureSwitch.Holder.INSTANCE.getTopActivity();
        if (activity == null) {
            return false;
        }

        // A dialog callback whose shouldSkipDialog is true sends even a URL to the media-scan
        // branch.
        if (UrlUtils2.isUrl(videoUrl) && (shareContent.getVideoDialogCallback() == null
                || !shareContent.getVideoDialogCallback().shouldSkipDialog())) {
            ShareContentHelper.showDownloadConfirm(activity, shareContent, new ShareActionListener() {
                @Override
                public void onShareStart() {
                    // Content and URL are checked again when the start action fires; if no
                    // progress dialog can be found, the action ends without any report.
                    if (shareContent == null || TextUtils.isEmpty(shareContent.getVideoUrl()) ) {
                        return;
                    }
                    final String url = shareContent.getVideoUrl();
                    DownloadProgressDialog progressDialog = shareContent.getDownloadProgressDialog();
                    if (progressDialog == null) {
                        progressDialog = ShareFeatureSwitch.Holder.INSTANCE.getDownloadProgressDialog(activity);
                        if (progressDialog == null) {
                            return;
                        }
                    }
                    WeakReference<DownloadProgressDialog> progressWeakRef = new WeakReference<>(progressDialog);
                    // Videos are saved under PathUtils.getVideoDir(), whereas FileShare and
                    // VideoDownloadShare use getDownloadDir(); the name is the video name or
                    // "<hash>.mp4".
                    final String savePath = PathUtils.getVideoDir();
                    final String fileName = !TextUtils.isEmpty(shareContent.getVideoName()) ? shareContent.getVideoName() : String.format(Locale.getDefault(), "%d.mp4", ShareUtils.fileNameHash(url, savePath));

                    progressDialog.setOnCancelListener(
                            new VideoShareCancelListener(VideoShare.this, shareContent, fileName, savePath, url));
                    ShareFeatureSwitch.Holder.INSTANCE.execute(
                            new VideoShareTask(VideoShare.this, shareContent, fileName, savePath, url, progressWeakRef, activity));
                }

                @Override
                public void onShareLinkReady(String url) {
                    // Only shows a toast with a string resource; the url argument is not used.
                    ShareToast.showToast(activity, 7, R.string.ru);
                }
            });
        } else {
            if (shareContent != null) {
                String[] paths = {shareContent.getVideoUrl()};
                // The mime type is whatever the platform maps to the "mp4" extension, and the
                // value is passed to scanFile together with the video URL as the path.
                String[] mimeTypes = {MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp4")};
                MediaScannerConnection.scanFile(activity, paths, mimeTypes, null);
                if (shareContent.getVideoDialogCallback() != null && shareContent.getVideoDialogCallback().isDirectShare()) {
                    ShareContentHelper.shareToChannel(activity, shareContent.getShareChanelType());
                    PermissionState.record(10000, shareContent);
                    return true;
                } else {
                    // A limit of -1 shows the dialog every time and leaves the counter untouched.
                    // For any other limit the stored count is checked first: with a limit of 3,
                    // counts 0, 1 and 2 show the dialog and raise the count to 1, 2 and 3, after
                    // which the content is shared straight to its channel. A limit of 0 never
                    // shows the dialog.
                    int limit = ShareFeatureSwitch.Holder.INSTANCE.getContinueShareLimit();
                    if (limit == -1) {
                        showShareDialog(activity, shareContent);
                    } else {
                        int showCount = SharePrefs.getPrefs("share_sdk_config.prefs").getInt("show_share_video_continue_share_dialog",0);
                        if (showCount >= ShareFeatureSwitch.Holder.INSTANCE.getContinueShareLimit()) {
                            ShareContentHelper.shareToChannel(activity, shareContent.getShareChanelType());
                            PermissionState.record(10000, shareContent);
                            return true;
                        } else {
                            SharePrefs.getPrefs("share_sdk_config.prefs").putInt("show_share_video_continue_share_dialog", ++showCount);
                            showShareDialog(activity, shareContent);
                        }
                    }
                }
            }


        }
        return true;
    }

    /**
     * A view supplied by the content takes priority over the one from the feature switch; if
     * neither exists, nothing is shown and shareVideo still returns true.
     */
    private void showShareDialog(Activity activity, ShareContent shareContent) {
        VideoShareView videoShareDialog = shareContent.getVideoShareDialog();
        if (videoShareDialog == null) {
            videoShareDialog = ShareFeatureSwitch.Holder.INSTANCE.getVideoShareDialog(activity);
            if (videoShareDialog == null) {
                return;
            }
        }
        new VideoShareDialog(activity, shareContent, videoShareDialog).show();
    }
}
