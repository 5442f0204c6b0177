/*
 * Callback contract for a share panel: notified when it shows, when each item is prepared, when an
 * item is about to be shared, and when its visibility changes.
 */
package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.PanelItem;

/**
 * 面板监听
 */
public interface PanelListener {
    /**
     * 面板显示
     */
    void onPanelShow();

    void onItemPrepared(PanelItem panelItem);

    boolean onItemShare(PanelItem panelItem, ShareContent content, final ShareResultCallback callback);

    /**
     * 面板显示状态变化
     */
    void onPanelVisibilityChanged(boolean isDismiss);

    class PanelListenerAdapter implements PanelListener {
        @Override
        public void onPanelShow() {

        }

        @Override
        public void onItemPrepared(PanelItem panelItem) {

        }

        /**
         * Returns false without touching the callback; the other adapter methods are empty, so
         * subclasses override only what they need.
         */
        @Override
        public boolean onItemShare(PanelItem panelItem, ShareContent content, ShareResultCallback callback) {
            return false;
        }

        @Override
        public void onPanelVisibilityChanged(boolean isDismiss) {

        }
    }
}
