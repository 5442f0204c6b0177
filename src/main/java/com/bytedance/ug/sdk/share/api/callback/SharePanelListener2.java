/*
 * Notified with a panel and its items, grouped as a list of lists, once they are ready; the nested
 * abstract adapter leaves that callback empty.
 */
package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.panel.PanelItem;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import java.util.List;

public interface SharePanelListener2 {

    void onItemsReady(final ISharePanel panel, final List<List<PanelItem>> panelItems);

    abstract class SharePanelListenerAdapter implements SharePanelListener2 {
        @Override
        public void onItemsReady(ISharePanel panel, List<List<PanelItem>> panelItems) {

        }
    }
}
