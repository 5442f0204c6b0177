/*
 * Shares the file URL of a ShareContent. Null content, an empty file URL or no top activity each
 * end in callback.onFail. A URL that UrlUtils2 accepts is downloaded into
 * PathUtils.getDownloadDir() by a Runnable given to ShareFeatureSwitch.execute, and cancelling the
 * progress dialog cancels that download. Any other non-empty value is passed back through
 * callback.onUrl. Activities, dialogs, the executor and the download calls all come from the
 * ShareFeatureSwitch.Holder singleton.
 */
package com.bytedance.ug.sdk.share.impl.download;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.ui.DownloadProgressDialog;
import com.bytedance.ug.sdk.share.api.callback.ShareMarker;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.callback.FileShareCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;
import com.bytedance.ug.sdk.share.impl.util.PathUtils;
import com.bytedance.ug.sdk.share.impl.util.UrlUtils2;

/**
 * 文件分享实现类
 */
public final class FileShare {
    private FileShare() {
    }

    /**
     * The single instance is created when this holder class is first loaded; the private
     * constructor stops code outside FileShare from calling it.
     */
    public static final class InstanceHolder {
        public static FileShare INSTANCE = new FileShare();
    }

    /**
     * Each failure path calls onFail at most once and then returns; a null callback makes those
     * failures silent.
     */
    public void shareFile(final ShareContent content, final FileShareCallback callback) {
        if (content == null) {
            if (callback != null)
                callback.onFail();
            return;
        }
        String fileUrl = content.getFileUrl();
        if (TextUtils.isEmpty(fileUrl)) {
            if (callback != null)
                callback.onFail();
            return;
        }
        Activity activity = ShareFeatureSwitch.Holder.INSTANCE.getTopActivity();
        if (activity == null) {
            if (callback != null)
                callback.onFail();
            return;
        }

        // url判断
        if (UrlUtils2.isUrl(fileUrl)) {
            // The top activity is read again here and checked with the content and URL before a
            // dialog is chosen; only this second activity is passed to getDownloadProgressDialog.
            final Activity downloadActivity= ShareFeatureSwitch.Holder.INSTANCE.getTopActivity();
            if (content == null || TextUtils.isEmpty(content.getFileUrl()) || downloadActivity == null) {
                if (callback != null)
                    callback.onFail();
                return;
            }
            // A progress dialog carried by the content takes priority over the one the feature
            // switch supplies.
            DownloadProgressDialog progressDialog = content.getDownloadProgressDialog();
            if (progressDialog == null) {
                progressDialog = ShareFeatureSwitch.Holder.INSTANCE.getDownloadProgressDialog(downloadActivity);
                // If neither the content nor the feature switch supplies a progress dialog, the
                // call fails through the callback.
                if (progressDialog == null) {
                    if (callback != null)
                        callback.onFail();
                    return;
                }
            }
            // Save path, file name and URL are captured as finals so that the cancel listener and
            // the download runnable pass the same four arguments. getFileName is not checked, so
            // fileName may be null here.
            final String savePath = PathUtils.getDownloadDir();
            final String fileName = content.getFileName();
            final String url = content.getFileUrl();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ShareFeatureSwitch.Holder.INSTANCE.cancelDownload(content, fileName, savePath, url);
                }
            });
            // The download is handed to ShareFeatureSwitch.execute as a Runnable, and shareFile
            // returns once it has been handed over; on this path the callback is not called.
            ShareFeatureSwitch.Holder.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    ShareFeatureSwitch.Holder.INSTANCE.downloadFile(content, fileName, savePath, url,
                            new ShareMarker() {
                            });
                }
            });
        } else {
            // A non-empty value that isUrl rejects is returned unchanged through onUrl; with no
            // callback, nothing happens.
            if (content == null) {
                if (callback != null)
                    callback.onFail();
            } else {
                if (callback != null) {
                    if (!TextUtils.isEmpty(content.getFileUrl())) {
                        callback.onUrl(content.getFileUrl());
                    } else {
                        callback.onFail();
                    }
                }
            }
        }
    }
}
