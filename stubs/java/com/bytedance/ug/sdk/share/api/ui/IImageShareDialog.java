/* Stand-in for the share SDK's image-share dialog type: filled from the content, answering a click with the images. */
package com.bytedance.ug.sdk.share.api.ui;

import android.net.Uri;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

import java.util.ArrayList;

public interface IImageShareDialog {
    void initData(ShareContent shareContent, ArrayList<Uri> imageUris, Callback listener);

    interface Callback {
        void onClick(boolean confirmed, ArrayList<Uri> imageUris);

        void onDismiss();
    }
}
