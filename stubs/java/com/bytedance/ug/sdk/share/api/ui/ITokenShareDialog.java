/* Stand-in for the share SDK's token-share dialog type. */
package com.bytedance.ug.sdk.share.api.ui;

public interface ITokenShareDialog {
    void dismiss();

    boolean isShowing();

    interface Callback {
    }
}
