/*
 * Cancel listener for the progress dialog of VideoShare. It cancels the download named by the same
 * content, file name, save path and URL that VideoShareTask passed to downloadFile, and then
 * removes every pending callback and message from the main-thread handler of VideoShare.
 */
package com.bytedance.ug.sdk.share.impl.download;

import android.content.DialogInterface;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;

final class VideoShareCancelListener implements DialogInterface.OnCancelListener
{
	final VideoShare videoShare;
	final ShareContent content;
	final String fileName;
	final String savePath;
	final String url;

	VideoShareCancelListener(VideoShare videoShare, ShareContent content, String fileName, String savePath, String url) {
		this.videoShare = videoShare;
		this.content = content;
		this.fileName = fileName;
		this.savePath = savePath;
		this.url = url;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		ShareFeatureSwitch.Holder.INSTANCE.cancelDownload(content, fileName, savePath, url);
		videoShare.mHandler.removeCallbacksAndMessages(null);
	}
}
