/* Stand-in for the share SDK's progress view shown while share info loads. */
package com.bytedance.ug.sdk.share.api.ui;

public interface ShareProgressView {
    void show();

    void dismiss();

    boolean isShowing();
}
