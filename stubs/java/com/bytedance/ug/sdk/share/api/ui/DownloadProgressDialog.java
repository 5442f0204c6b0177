/* Stand-in for the share SDK's download progress view the host supplies while a shared file downloads. */
package com.bytedance.ug.sdk.share.api.ui;

import android.content.DialogInterface;

public interface DownloadProgressDialog {
    void show();

    void dismiss();

    void setOnCancelListener(DialogInterface.OnCancelListener listener);
}
