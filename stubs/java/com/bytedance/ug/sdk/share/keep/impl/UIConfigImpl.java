/* Stand-in for the share SDK's default UI config; the SDK's own panel and progress views are not part of this
   stand-in, so a host that wants a panel overrides getSharePanel. */
package com.bytedance.ug.sdk.share.keep.impl;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.ui.DownloadProgressDialog;
import com.bytedance.ug.sdk.share.api.ui.ShareProgressView;
import com.bytedance.ug.sdk.share.api.ui.VideoGuideView;
import com.bytedance.ug.sdk.share.api.ui.VideoShareView;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

public class UIConfigImpl {
    public ISharePanel getSharePanel(Activity activity) {
        return null;
    }

    public ShareProgressView getShareProgressView(Activity activity) {
        return null;
    }

    /** The confirm buttons' colour and text colour in the SDK's dialogs. */
    public int getButtonBackgroundColor() {
        return 0xFF2A90D7;
    }

    public int getButtonTextColor() {
        return 0xFFFFFFFF;
    }

    /** How far a long poster starts scrolled, in pixels. */
    public int getImageScrollOffset() {
        return 0;
    }

    public DownloadProgressDialog getDownloadProgressDialog(Activity activity) {
        return null;
    }

    public VideoShareView getVideoShareDialog(Activity activity) {
        return null;
    }

    public VideoGuideView getVideoGuideDialog(Activity activity) {
        return null;
    }
}
