/*
 * Builds a share panel from a config and drives it. The constructor fills in the content's ids,
 * gets the panel items for the panel id, lets the config's interceptor see them, and hands them to
 * the panel with a click listener. showPanel shows the panel, reports it, and may start an
 * asynchronous fetch of per-channel ShareInfo; a click that arrives while that fetch is pending is
 * held in pendingChannel and clickedView and replayed by the fetch callback. performShare clones
 * the content, merges matching ShareInfo, lets the event callback handle the share or else calls
 * the item's own onItemClick, reports the click and may dismiss the panel.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.ug.sdk.share.api.callback.ShareInfoListener;
import com.bytedance.ug.sdk.share.api.callback.ShareResultCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.PanelItem;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.api.panel.ShareTarget;
import com.bytedance.ug.sdk.share.api.panel.SharePanelConfig;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;
import com.bytedance.ug.sdk.share.impl.report.ShareReporter;
import com.bytedance.ug.sdk.share.impl.report.ShareTimer;
import com.bytedance.ug.sdk.share.impl.manager.ShareInfoManager;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.util.ShareContentHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 实现功能：
 * 1、分享面板初始化
 * 2、渠道信息获取
 */
public final class SharePanelController {

    ISharePanel sharePanel;
    protected SharePanelConfig panelConfig;
    protected WeakReference<Activity> mContextRef;
    /**
     * 分享面板事件回调
     */
    private ISharePanel.PanelListener panelCallback;
    /**
     * ShareContent对象
     */
    protected ShareContent shareContent;
    /**
     * 从服务端拉取的渠道信息
     */
    List<ShareInfo> mShareInfoList;

    /**
     * 用户已经点过渠道
     */
    boolean channelClicked;

    /**
     * 渠道点击view
     */
    View clickedView;

    /**
     * 拉取分享信息中
     */
    volatile boolean shareInfoLoading;

    /**
     * 等待分享信息返回后执行点击
     */
    volatile boolean pendingShow;

    /**
     * 待执行的分享渠道
     */
    PanelItem pendingChannel;


    /**
     * Precondition: the config and its ShareContent must be non-null; if either is null the
     * constructor returns before building the listener or calling initSharePanel, so the panel is
     * never set up.
     */
    public SharePanelController(SharePanelConfig panelConfig, ISharePanel sharePanel) {
        this.sharePanel = sharePanel;
        this.panelConfig = panelConfig;

        if (this.panelConfig == null) {
            return;
        }

        this.shareContent = this.panelConfig.getShareContent();
        if (this.shareContent == null) {
            return;
        }
        // The panel and resource ids are set on the content before initShareContent runs, so every
        // clone taken later in performShare starts with them.
        this.shareContent.setPanelId(this.panelConfig.getPanelId());
        this.shareContent.setResourceId(this.panelConfig.getResourceId());

        ShareContentHelper.initShareContent(shareContent);

        // Only a weak reference to the activity is kept; dismiss, showPanel and
        // shareThroughChannel each return early once it has been cleared.
        mContextRef = new WeakReference<Activity>(this.panelConfig.getActivity());
        mShareInfoList = new ArrayList<>();

        panelCallback = new ISharePanel.PanelListener() {
            @Override
            public void onPanelItemClick(final View view, final boolean dismissAfter, final PanelItem item) {

                // The click time goes into a static field so that performShare can later report
                // the delay from click to share, including any wait for the fetch.
                ShareTimer.clickTime = System.currentTimeMillis();

                if (panelConfig.getEventCallback() != null) {
                    panelConfig.getEventCallback().onItemPrepared(item);
                }
                // Set before branching, so onDismiss reports true even when the share is still
                // deferred.
                channelClicked = true;
                clickedView = view;

                // While the ShareInfo fetch is in flight the click is parked: a loading view is
                // shown and the item and view are kept. Both fetch callbacks then call
                // performShare(clickedView, true, pendingChannel), so a deferred click always
                // dismisses afterwards, whatever dismissAfter the listener was given.
                if (shareInfoLoading) {
                    if (sharePanel != null) {
                        sharePanel.showLoadingView();
                    }
                    pendingChannel = item;
                    pendingShow = true;
                } else {
                    performShare(view, dismissAfter, item);
                }
            }

            @Override
            public void onDismiss() {
                if (panelConfig.getEventCallback() != null) {
                    panelConfig.getEventCallback().onPanelVisibilityChanged(channelClicked);
                }
            }
        };

        // The items are wrapped as the only group in a mutable outer list; the interceptor sees
        // that list before the same list object is passed to initSharePanel.
        List<PanelItem> panelItems = ShareInfoManager.instance.getPanelItems(this.panelConfig.getPanelId());
        List<List<PanelItem>> panelItemSplits = new ArrayList<>();
        panelItemSplits.add(panelItems);
        if (this.panelConfig.getPanelInterceptor() != null) {
            this.panelConfig.getPanelInterceptor().onItemsReady(this.sharePanel, panelItemSplits);
        }
        this.sharePanel.initSharePanel(panelConfig, panelItemSplits, panelCallback);

    }

    /**
     * 隐藏弹出窗
     */
    public void dismiss() {
        // Does nothing when the activity is gone or finishing; any error thrown by the panel's own
        // dismiss is swallowed.
        Activity activity = mContextRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (sharePanel != null) {
            if (sharePanel.isShowing()) {
                try {
                    sharePanel.dismiss();
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * 通过渠道分享内容
     */
    protected void shareThroughChannel(PanelItem channel, View clickView, ShareContent shareModel) {

        // The activity serves as the context; if it has been collected the share is dropped
        // without notice.
        Context context = this.mContextRef.get();
        if (context == null) {
            return;
        }

        channel.onItemClick(context, clickView, shareModel);
    }

    /**
     * 展示面板，返回是否展示成功
     */
    public boolean showPanel() {
        // Returns false without showing anything when the activity is gone or finishing. Otherwise
        // it shows the panel, calls onPanelShow and returns true, whether or not the fetch is
        // started or succeeds.
        Activity activity = mContextRef.get();
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        if (sharePanel != null) {
            sharePanel.show();
        }

        if (panelConfig.getEventCallback() != null) {
            panelConfig.getEventCallback().onPanelShow();
        }

        //拉取实时数据
        if (ShareFeatureSwitch.manager.isFetchShareInfoEnabled()) {
            // The fetch runs only when the global feature switch is on and this config does not
            // ask to skip it; otherwise shareInfoLoading stays false and every click is shared at
            // once, with no server data.
            if (!panelConfig.shouldSkipShareInfoFetch()) {
                ShareInfoManager.instance.fetchShareInfo(panelConfig.getPanelId(), panelConfig.getResourceId(), shareContent.getShareToken(),
                        shareContent,
                        panelConfig.getRequestData(),
                        new ShareInfoListener() {
                            @Override
                            public void onSuccess(List<ShareInfo> shareInfoList) {
                                // Both callbacks clear the loading flag first, so clicks after the
                                // reply take the direct path. Null entries are dropped, so the
                                // later loops can call getChannel on every entry.
                                shareInfoLoading = false;
                                if (shareInfoList != null) {
                                    for (ShareInfo shareInfo : shareInfoList) {
                                        if (shareInfo != null) {
                                            mShareInfoList.add(shareInfo);
                                        }
                                    }
                                }

                                if (pendingShow) {
                                    if (sharePanel != null) {
                                        sharePanel.dismissLoadingView();
                                    }
                                    performShare(clickedView, true, pendingChannel);
                                    pendingShow = false;
                                }
                            }

                            @Override
                            public void onFailed() {
                                // On failure mShareInfoList is left as it was, and a pending click
                                // is still replayed, so it is shared with the local content only.
                                shareInfoLoading = false;

                                if (pendingShow) {
                                    if (sharePanel != null) {
                                        sharePanel.dismissLoadingView();
                                    }
                                    performShare(clickedView, true, pendingChannel);
                                    pendingShow = false;
                                }
                            }
                        });
                // Set after the request is issued; from here until a callback clears it, clicks
                // are deferred.
                shareInfoLoading = true;
            }
        }

        // Reported on every successful show, independent of the fetch.
        ShareReporter.reportPanelShow(shareContent);

        return true;
    }

    /**
     * 处理面板项点击后的分享
     */
    private void performShare(View view, boolean dismissAfter, PanelItem item) {
        // A null item, for example a replay when pendingChannel was never set, does nothing at
        // all, not even dismiss.
        if (item != null) {

            // Each click works on shareContent.clone() rather than on the field itself.
            ShareContent _shareContent = shareContent.clone();

            //是渠道类型
            ShareTarget shareTarget = item.getItemType();
            // Items whose type is a ShareChannelType take this branch; any other ShareTarget goes
            // to the branch below.
            if (shareTarget instanceof ShareChannelType) {

                // Reports milliseconds since the click; for example a click at 1000 that reaches
                // here at 1250 gives 250.
                ShareTimer.reportDuration(0, System.currentTimeMillis() - ShareTimer.clickTime);

                // The channel type must be set first: applyChannelInfo returns null when it is
                // missing and otherwise matches server entries against it.
                _shareContent.setShareChannelType((ShareChannelType) shareTarget);

                if (panelConfig.getPanelInterceptor() != null) {
                    panelConfig.getPanelInterceptor();
                }

                //分享信息装配
                ShareContent finalApplyedShareContent = applyChannelInfo(_shareContent);

                if (panelConfig.getPanelInterceptor() != null) {
                    panelConfig.getPanelInterceptor();
                }

                ShareResultCallback shareResultCallback = new ShareResultCallback() {
                };

                // Every channel except copy-link has its share token handled by
                // ShareContentHelper; copy-link keeps the content exactly as applyChannelInfo
                // returned it.
                if (finalApplyedShareContent.getShareChanelType()
                        != ShareChannelType.COPY_LINK) {
                    ShareContentHelper.handleShareToken(finalApplyedShareContent,
                            finalApplyedShareContent.getShareToken());
                }

                // The event callback gets the first chance: if it is absent or onItemShare returns
                // false, the item's own onItemClick runs; if it returns true, onItemClick is
                // skipped.
                if (panelConfig.getEventCallback() == null
                        || !panelConfig.getEventCallback().onItemShare(item, finalApplyedShareContent,
                        shareResultCallback)) {
                    shareThroughChannel(item, view, finalApplyedShareContent);
                }
                // The click is reported either way and flagged true as a channel share.
                ShareReporter.reportPanelClick(finalApplyedShareContent, true, null);

            } else {
                //非渠道类型

                if (panelConfig.getPanelInterceptor() != null) {
                    panelConfig.getPanelInterceptor();
                }

                ShareContent finalApplyedShareContent = null;
                // In this branch the token step runs on the clone before any server data is
                // merged, the reverse of the channel branch.
                if (_shareContent.getShareChanelType() != ShareChannelType.COPY_LINK) {
                    ShareContentHelper.handleShareToken(_shareContent,
                            _shareContent.getShareToken());
                }

                if (_shareContent != null) {
                    // Only the first ShareInfo whose channel is WX, WX_TIMELINE, QQ or QZONE is
                    // passed to applyTokenToShareModel; for example the list [other, QQ, WX] uses
                    // the QQ entry.
                    for (ShareInfo shareInfo : mShareInfoList) {
                        ShareChannelType p4Type = ShareChannelType.getShareItemType(shareInfo.getChannel());
                        if (p4Type == ShareChannelType.WX
                                || p4Type == ShareChannelType.WX_TIMELINE
                                || p4Type == ShareChannelType.QQ
                                || p4Type == ShareChannelType.QZONE
                        ) {
                            _shareContent = ShareInfo.applyTokenToShareModel(shareInfo, _shareContent);
                            break;
                        }
                    }
                    finalApplyedShareContent = _shareContent;
                }

                ShareResultCallback shareResultCallback = new ShareResultCallback() {
                };
                if (panelConfig.getEventCallback() == null
                        || !panelConfig.getEventCallback().onItemShare(item, finalApplyedShareContent, shareResultCallback)) {
                    shareThroughChannel(item, view, finalApplyedShareContent);
                }

                // Flagged false and identified by the item's text, because there is no channel
                // type to report.
                ShareReporter.reportPanelClick(finalApplyedShareContent, false, item.getTextStr());

            }

            // Dismissal comes after both the share call and the report.
            if (dismissAfter) {
                dismiss();
            }

        }
    }


    /**
     * 装配数据
     */
    protected ShareContent applyChannelInfo(ShareContent shareContent) {
        if (shareContent == null) {
            return null;
        }

        // Returns null for null content or content without a channel type.
        ShareChannelType shareChannelType = shareContent.getShareChanelType();
        if (shareChannelType == null) {
            return null;
        }

        // The first ShareInfo whose channel maps to the same type is merged with
        // applyToShareModel; any later entries for that type are ignored.
        for (ShareInfo shareInfo : mShareInfoList) {
            ShareChannelType tempShareChannelType = ShareChannelType.getShareItemType(shareInfo.getChannel());
            if (tempShareChannelType != null && tempShareChannelType == shareChannelType) {
                return ShareInfo.applyToShareModel(shareInfo, shareContent);
            }
        }

        // No server entry matched, which includes an empty list after a failed or skipped fetch.
        return shareContent;
    }

}
