/*
 * Passed to downloadFile as its ShareMarker; it holds the VideoDownloadTask that started the
 * download and the millisecond time at which the task ran.
 */
package com.bytedance.ug.sdk.share.impl.download;

import com.bytedance.ug.sdk.share.api.callback.ShareMarker;

final class VideoDownloadCallback implements ShareMarker
{
	final VideoDownloadTask videoDownloadTask;
	final long startTime;

	VideoDownloadCallback(final VideoDownloadTask videoDownloadTask, final long startTime) {
		this.videoDownloadTask = videoDownloadTask;
		this.startTime = startTime;
	}
}
