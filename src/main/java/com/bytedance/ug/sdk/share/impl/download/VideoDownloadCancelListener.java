/*
 * Cancel listener for the progress dialog that VideoDownloadShare sets up. When the dialog is
 * cancelled, it asks ShareFeatureSwitch to cancel the download named by the same content, file
 * name, save path and URL that VideoDownloadTask passed to downloadFile.
 */
package com.bytedance.ug.sdk.share.impl.download;

import android.content.DialogInterface;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;

final class VideoDownloadCancelListener implements DialogInterface.OnCancelListener
{
	final VideoDownloadShare videoDownloadShare;
	final ShareContent content;
	final String fileName;
	final String savePath;
	final String url;

	VideoDownloadCancelListener(final VideoDownloadShare videoDownloadShare, final ShareContent content, final String fileName, final String savePath, final String url) {
		this.videoDownloadShare = videoDownloadShare;
		this.content = content;
		this.fileName = fileName;
		this.savePath = savePath;
		this.url = url;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		ShareFeatureSwitch.Holder.INSTANCE.cancelDownload(content, fileName, savePath, url);
	}
}
