/*
 * Downloads the video of a ShareContent for sharing and reports failures through a
 * VideoShareCallback. Null content, an empty video URL or no top activity each give onFail. A URL
 * that UrlUtils2 accepts is downloaded into PathUtils.getDownloadDir() by a queued
 * VideoDownloadTask, while a VideoDownloadCancelListener on the progress dialog cancels it with
 * the same arguments. Any other value goes to onUrl, or, when there is no callback, the content is
 * shared straight to its channel.
 */
package com.bytedance.ug.sdk.share.impl.download;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.ui.DownloadProgressDialog;
import com.bytedance.ug.sdk.share.api.entity.PermissionState;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;
import com.bytedance.ug.sdk.share.impl.util.PathUtils;
import com.bytedance.ug.sdk.share.impl.util.ShareContentHelper;
import com.bytedance.ug.sdk.share.impl.util.ShareUtils;
import com.bytedance.ug.sdk.share.impl.util.UrlUtils2;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 分享视频的实现类
 */

public final class VideoDownloadShare {
	public void shareVideoByUrl(final ShareContent content, final VideoShareCallback callback) {
		if (content == null) {
			if (callback != null)
				callback.onFail();
			return;
		}
		final String url = content.getVideoUrl();
		if (TextUtils.isEmpty(url)) {
			if (callback != null)
				callback.onFail();
			return;
		}
		final Activity activity = ShareFeatureSwitch.Holder.INSTANCE.getTopActivity();
		if (activity == null) {
			if (callback != null)
				callback.onFail();
			return;
		}

		// url判断
		if (UrlUtils2.isUrl(url)) {
			final Activity downloadActivity = ShareFeatureSwitch.Holder.INSTANCE.getTopActivity();
			if (content == null || TextUtils.isEmpty(content.getVideoUrl()) || downloadActivity == null) {
				if (callback != null)
					callback.onFail();
				return;
			}
			DownloadProgressDialog progressDialog = content.getDownloadProgressDialog();
			if (progressDialog == null) {
				progressDialog = ShareFeatureSwitch.Holder.INSTANCE.getDownloadProgressDialog(downloadActivity);
				if (progressDialog == null) {
					// With no progress dialog from the content or the feature switch, the call
					// fails through the callback.
					if (callback != null)
						callback.onFail();
					return;
				}
			}
			// The task reaches the dialog only through this weak reference, so the queued download
			// does not keep the dialog reachable.
			WeakReference<DownloadProgressDialog> progressWeakRef = new WeakReference<>(progressDialog);
			final String savePath = PathUtils.getDownloadDir();
			// With no video name, the file is named from ShareUtils.fileNameHash of the URL and
			// save path as "<hash>.mp4"; for example, a hash of 123 gives "123.mp4".
			final String fileName = !TextUtils.isEmpty(content.getVideoName()) ? content.getVideoName() : String.format(Locale.getDefault(), "%d.mp4", ShareUtils.fileNameHash(url, savePath));

			progressDialog.setOnCancelListener(
					new VideoDownloadCancelListener(this, content, fileName, savePath, url));
			ShareFeatureSwitch.Holder.INSTANCE.execute(
					new VideoDownloadTask(this, content, fileName, savePath, url, progressWeakRef, downloadActivity, callback));
		} else {
			if (content != null) {
				if (callback != null) {
					if (!TextUtils.isEmpty(content.getVideoUrl())) {
						callback.onUrl(content.getVideoUrl());
					} else {
						callback.onFail();
					}
				} else {
					// With no callback, a non-URL video is shared straight to the content's
					// channel, and PermissionState.record is then called with 10000 and the
					// content.
					ShareContentHelper.shareToChannel(activity, content.getShareChanelType());
					PermissionState.record(10000, content);
				}
			}
		}
	}
}
