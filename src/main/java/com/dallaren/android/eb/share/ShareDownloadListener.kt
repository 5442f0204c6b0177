/*
 * Receives file download and cancel requests from the share component and only logs the URL under
 * the ShareHelper tag, without fetching or stopping any file here. Both methods first pass their
 * arguments to PatchProxy.proxy and return early when it reports isSupported.
 */
package com.dallaren.android.eb.share

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ug.sdk.share.api.entity.ShareContent
import com.dallaren.android.log.LogDelegator

/**
 * 文件下载监听
 */
class ShareDownloadListener : com.bytedance.ug.sdk.share.api.host.ShareDownloader {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun downloadFile(
        shareContent: ShareContent?,
        channel: String?,
        action: String?,
        fileUrl: String?,
        marker: com.bytedance.ug.sdk.share.api.callback.ShareMarker?,
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    shareContent, channel, action, fileUrl,
                    marker
                ), this, changeQuickRedirect, false, 8553
            ).isSupported
        ) {
            return
        }
        // Any of the five arguments may be null, but only fileUrl is used, and a null URL is
        // logged as the text null.
        LogDelegator.d("ShareHelper", "onDownloadFile: $fileUrl")
    }

    override fun cancelDownload(
        shareContent: ShareContent?,
        channel: String?,
        action: String?,
        fileUrl: String?,
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(shareContent, channel, action, fileUrl),
                this,
                changeQuickRedirect,
                false,
                8554
            ).isSupported
        ) {
            return
        }
        // As in downloadFile, the cancel request is only logged under the same tag and nothing
        // else is done with it.
        LogDelegator.d("ShareHelper", "onCancelDownload: $fileUrl")
    }
}
