/*
 * Runnable that VideoShare queues once the download confirmation is started. When it runs, it
 * takes the current time and calls ShareFeatureSwitch.downloadFile with the captured content, file
 * name, save path and URL. The task also holds the VideoShare that owns it, the weak reference to
 * the progress dialog and the activity.
 */
package com.bytedance.ug.sdk.share.impl.download;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.callback.ShareMarker;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.ui.DownloadProgressDialog;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;

import java.lang.ref.WeakReference;

final class VideoShareTask implements Runnable
{
	final VideoShare videoShare;
	final ShareContent content;
	final String fileName;
	final String savePath;
	final String url;
	final WeakReference reference;
	final Activity activity;

	VideoShareTask(VideoShare videoShare, ShareContent content, String fileName, String savePath, String url, WeakReference<DownloadProgressDialog> reference, Activity activity) {
		this.videoShare = videoShare;
		this.content = content;
		this.fileName = fileName;
		this.savePath = savePath;
		this.url = url;
		this.reference = reference;
		this.activity = activity;
	}

	@Override
	public void run() {
		final long time = System.currentTimeMillis();
		ShareFeatureSwitch.Holder.INSTANCE.downloadFile(content, fileName, savePath, url, new ShareMarker() {
		});
	}
}
