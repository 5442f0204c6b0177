/*
 * Lets a host decide whether to intercept the panel or copy action and whether to take over a
 * share itself.
 */
package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface ShareGate {
    boolean shouldInterceptPanel();

    boolean shouldInterceptCopy();

    boolean handleShare(ShareContent shareContent, ShareResultCallback callback);

    /**
     * Every adapter method returns false, so a subclass changes only the decisions it overrides.
     */
    abstract class ShareGateAdapter implements ShareGate {

        @Override
        public boolean shouldInterceptPanel() {
            return false;
        }

        @Override
        public boolean shouldInterceptCopy() {
            return false;
        }

        @Override
        public boolean handleShare(ShareContent shareContent, ShareResultCallback callback) {
            return false;
        }
    }
}
