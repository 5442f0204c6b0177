package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.view.View;

import com.bytedance.ug.sdk.share.api.panel.PanelItem;
import com.bytedance.ug.sdk.share.api.panel.SharePanelConfig;

import java.util.List;

/**
 * The share panel a host supplies: SharePanelController hands it the config, the item rows and a
 * listener, then shows it and reports item clicks through that listener.
 */
public interface ISharePanel {

    void initSharePanel(SharePanelConfig panelConfig, List<List<PanelItem>> panelRows, PanelListener listener);

    void show();

    void dismiss();

    boolean isShowing();

    void showLoadingView();

    void dismissLoadingView();

    interface PanelListener {
        void onPanelItemClick(View view, boolean dismissAfter, PanelItem item);

        void onDismiss();
    }
}
