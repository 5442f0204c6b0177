/*
 * Drives one share attempt from a panel. The constructor copies the panel's settings and tags its
 * content. start reports the attempt and then either shares at once or first fetches share info.
 * Fetched results are stored back on the panel, so both the cached path and the fetched path end
 * in shareToChannel. shareToChannel merges the matching entry into a copy of the content and hands
 * that copy to the gate callback or to performShare. ShareTimer.startTime is static, so each new
 * presenter resets the timing base for every later duration report.
 */
package com.bytedance.ug.sdk.share.impl.channel.panel;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.callback.ShareInfoListener;
import com.bytedance.ug.sdk.share.api.callback.ShareGate;
import com.bytedance.ug.sdk.share.api.callback.ShareResultCallback;
import com.bytedance.ug.sdk.share.api.callback.ShareResourceProvider;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.api.panel.config.PanelContent;
import com.bytedance.ug.sdk.share.api.ui.ShareProgressView;
import com.bytedance.ug.sdk.share.impl.channel.ShareDispatcher;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;
import com.bytedance.ug.sdk.share.impl.manager.ShareInfoManager;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.report.ShareReporter;
import com.bytedance.ug.sdk.share.impl.report.ShareTimer;
import com.bytedance.ug.sdk.share.impl.util.ShareLogger;
import com.bytedance.ug.sdk.share.impl.util.ShareContentHelper;

import java.util.List;

import org.json.JSONObject;

public final class SharePanelPresenter {
    /**
     * Shown while share info is being fetched; an existing one is reused, and the field is nulled
     * once the fetch ends either way.
     */
    protected ShareProgressView progressDialog;

    private ShareContent shareContent;
    private Activity mActivity;
    private JSONObject extraParams;
    /**
     * When true, start never fetches and shares with whatever list the panel already holds.
     */
    private boolean skipFetch;
    /**
     * When true, a non-empty cached share info list is ignored and a fetch is made anyway, unless
     * skipFetch is set.
     */
    private boolean forceUpdate;
    private String mPanelId;
    private String mResourceId;
    /**
     * Optional gate: it decides whether the progress view is shown (shouldInterceptPanel) and may
     * take over the share itself through handleShare.
     */
    ShareGate callback;
    private ShareResourceProvider resourceProvider;

    PanelContent panel;

    /**
     * Records the start time before the null check, so even a null panel resets the timer; with a
     * null panel every field stays null and start stops at its null check.
     */
    public SharePanelPresenter(PanelContent panel) {
        //init timer
        ShareTimer.startTime = System.currentTimeMillis();
        if (panel == null) {
            return;
        }
        this.panel = panel;
        this.mActivity = this.panel.getActivity();
        this.mPanelId = this.panel.getPanelId();
        this.mResourceId = this.panel.getResourceId();
        this.shareContent = this.panel.getShareContent();
        // Tags the content with its origin and with the panel and resource ids before anything is
        // reported or fetched.
        this.shareContent.setFrom("exposed");
        this.shareContent.setPanelId(mPanelId);
        this.shareContent.setResourceId(mResourceId);
        this.extraParams = this.panel.getExtraParams();
        this.skipFetch =
                this.panel.isSkipFetch();
        this.callback =
                this.panel.getCallback();
        this.resourceProvider = this.panel.getResourceProvider();
        this.forceUpdate = this.panel.isForceUpdate();
    }

    /**
     * Sends the start report, the click report and a duration with code 0 before checking the
     * content, then shares directly or fetches first.
     */
    public void start() {
        ShareReporter.reportShareStart(shareContent);
        ShareReporter.reportShareClick(shareContent, true, null);
        ShareTimer.reportDuration(
                0, System.currentTimeMillis() - ShareTimer.startTime);
        if (shareContent == null) {
            return;
        }

        ShareChannelType shareChannelType = shareContent.getShareChanelType();

        // Stores the channel on the shared manager before the fetch that may follow.
        ShareInfoManager.Holder.INSTANCE.setShareChannelType(shareChannelType);

        ShareContentHelper.initShareContent(shareContent);

        // Shares at once when skipFetch is set, or when forceUpdate is off and the panel already
        // has at least one share info. For example, skipFetch false and forceUpdate false with 2
        // cached entries shares now, while forceUpdate true, or an empty or null list, leads to a
        // fetch.
        if (skipFetch || (!forceUpdate && (panel.getShareInfoList() != null
                && panel.getShareInfoList().size() != 0))) {
            shareToChannel();

        } else {
            // The progress view appears only when a gate exists and does not intercept the panel;
            // with no callback the fetch runs without one. The content's own view is preferred
            // over the one from the feature switch manager.
            if (callback != null && !callback.shouldInterceptPanel()) {
                if (progressDialog == null) {
                    progressDialog = shareContent.getShareProgressView();
                    if (progressDialog == null) {
                        progressDialog =
                                ShareFeatureSwitch.manager.getShareProgressView(mActivity);
                    }
                }
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }


            // Both outcomes dismiss the view under the same gate check and then still call
            // shareToChannel, so a failed fetch shares with whatever list the panel held before.
            ShareInfoManager.Holder.INSTANCE.fetchShareInfo(mPanelId,
                    mResourceId,
                    shareContent.getShareToken(),
                    shareContent,
                    extraParams,
                    new ShareInfoListener() {
                        @Override
                        public void onSuccess(List<ShareInfo> data) {
                            // Saved on the panel so shareToChannel can find the entry for the
                            // chosen channel.
                            panel.setShareInfoList(data);
                            if (callback != null && !callback.shouldInterceptPanel()) {
                                try {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    ShareLogger.e("Logger", e.toString());
                                } finally {
                                    // Cleared even if dismiss threw, so the next start builds or
                                    // looks up a fresh view.
                                    progressDialog = null;
                                }
                            }
                            shareToChannel();
                        }

                        @Override
                        public void onFailed() {
                            if (callback != null && !callback.shouldInterceptPanel()) {
                                try {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    ShareLogger.e("Logger", e.toString());
                                } finally {
                                    progressDialog = null;
                                }
                            }
                            shareToChannel();
                        }
                    });
        }
    }


    /**
     * Works on a clone, so merging share info never changes the presenter's own content; returns
     * quietly when the content or its channel is missing.
     */
    void shareToChannel() {
        if (shareContent == null || shareContent.getShareChanelType() == null) {
            return;
        }

        com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent = this.shareContent.clone();

        ShareChannelType shareChannelType = shareContent.getShareChanelType();

        if (this.panel.getShareInfoList() != null) {
            // Only the first share info whose channel maps to the content's channel is applied;
            // entries whose channel maps to null never match.
            for (ShareInfo shareInfo : this.panel.getShareInfoList()) {
                ShareChannelType shareInfoChannelType = ShareChannelType.getShareItemType(shareInfo.getChannel());
                if (shareInfoChannelType != null && shareInfoChannelType == shareChannelType) {
                    shareContent = ShareInfo.applyToShareModel(shareInfo, shareContent);
                    break;
                }
            }
        }

        // Empty result callback passed to the gate.
        ShareResultCallback listener = new ShareResultCallback() {
        };


        // A gate whose handleShare returns true takes over the share and performShare is skipped;
        // with no gate, performShare always runs.
        if (callback == null || !callback.handleShare(shareContent, listener)) {
            performShare(shareContent);
        }
    }

    /**
     * Dispatches the share. When the dispatcher returns true, it sends a success report and a
     * duration since ShareTimer.startTime with code 1; otherwise it sends code 3.
     */
    private void performShare(final com.bytedance.ug.sdk.share.api.entity.ShareContent shareModel) {
        // Copy-link shares skip share token handling.
        if (shareModel.getShareChanelType() != ShareChannelType.COPY_LINK) {
            ShareContentHelper.handleShareToken(shareModel, shareModel.getShareToken());
        }

        if (ShareDispatcher.share(mActivity, shareModel)) {
            ShareReporter.reportShareSuccess(shareModel,
                    ShareContentHelper.getReportParams(shareModel));
            ShareTimer.reportDuration(
                    1, System.currentTimeMillis() - ShareTimer.startTime);
        } else {
            ShareTimer.reportDuration(3, System.currentTimeMillis() - ShareTimer.startTime);
        }
    }
}
