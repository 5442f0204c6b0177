/*
 * Runnable that VideoDownloadShare queues on the ShareFeatureSwitch executor. When it runs, it
 * calls downloadFile with the content, file name, save path and URL, and passes a
 * VideoDownloadCallback that holds this task and the start time. The weak dialog reference, the
 * activity and the share callback are stored on the task, so they can be reached through that
 * VideoDownloadCallback.
 */
package com.bytedance.ug.sdk.share.impl.download;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.ui.DownloadProgressDialog;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;

import java.lang.ref.WeakReference;

final class VideoDownloadTask implements Runnable
{
	final VideoDownloadShare videoDownloadShare;
	final ShareContent content;
	final String fileName;
	final String savePath;
	final String url;
	final WeakReference reference;
	final Activity activity;
	final VideoShareCallback callback;

	VideoDownloadTask(final VideoDownloadShare videoDownloadShare, final ShareContent content, final String fileName, final String savePath, final String url, WeakReference<DownloadProgressDialog> reference, final Activity activity, final VideoShareCallback callback) {
		this.videoDownloadShare = videoDownloadShare;
		this.content = content;
		this.fileName = fileName;
		this.savePath = savePath;
		this.url = url;
		this.reference = reference;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The time is read when the executor runs the task, not when the task is built, so time
		// spent waiting in the queue is not counted.
		final long time = System.currentTimeMillis();
		ShareFeatureSwitch.Holder.INSTANCE.downloadFile(content, fileName, savePath, url, new VideoDownloadCallback(this, time));
	}
}
