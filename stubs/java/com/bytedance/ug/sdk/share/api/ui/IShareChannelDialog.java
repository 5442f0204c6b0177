/* Stand-in for the share SDK's dialog type (IShareChannelDialog) a host may replace: filled from the content, answering a click. */
package com.bytedance.ug.sdk.share.api.ui;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface IShareChannelDialog {
    void initData(ShareContent shareContent, Callback listener);

    interface Callback {
        void onClick(boolean confirmed);

        void onDismiss();
    }
}
