/* Stand-in for the share SDK's callback of a shared download: the link to share, or a failure. */
package com.bytedance.ug.sdk.share.impl.callback;

public interface VideoShareCallback {
    void onUrl(String url);

    void onFail();
}
