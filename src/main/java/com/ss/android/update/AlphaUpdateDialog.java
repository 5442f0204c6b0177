/*
 * Shows an update prompt for an in-house test build. Its title, change lines, button label and
 * hint come from UpdateHelper first, then from AlphaUpdateManager's configured text, and finally
 * from string resources. The view setup runs in startLoadingAnimation, which onCreate calls once
 * the base dialog has built its views. The confirm button takes one of three paths: it launches
 * the installed in-house app through its launch intent, installs an APK that is already
 * downloaded, or starts a download. When alpha mode is enabled, a started download keeps the
 * dialog open to show progress. Each dismiss raises the per-version show counter that
 * AlphaUpdateManager uses to cap how often the dialog appears.
 */
package com.ss.android.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.dallaren.android.eb.R;

import java.io.File;

final class AlphaUpdateDialog extends BaseUpdateDialog implements IAlphaUpdateDialog {
    /**
     * Assigned in onCreate only after the listeners are bound. Both click handlers read it at
     * click time and check it for null, so they see the late assignment.
     */
    IUpdateConfig updateConfig;

    AlphaUpdateDialog(Context context, boolean cancelable) {
        super(context);
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before updateConfig is set, which works because nothing in the view setup itself
        // reads updateConfig.
        startLoadingAnimation();
        this.updateConfig = ServiceManager.getService(IUpdateConfig.class);
    }

    @Override
    void startLoadingAnimation() {
        super.startLoadingAnimation();
        this.updateHelper = UpdateHelper.getInstance();
        // With no helper, no view is filled and no click listener is set.
        if (this.updateHelper == null) {
            return;
        }
        String alphaTitle = AlphaUpdateManager.InstanceHolder.instance.getAlphaTitle();
        String title = this.updateHelper.getTitle();
        // Title priority: a non-empty helper title wins, then a non-empty configured alpha title,
        // then the string resource. For example, a helper title of "" and an alpha title of "Beta
        // 3" shows "Beta 3".
        if (!TextUtils.isEmpty(title)) {
            this.subtitleText.setText(title);
        } else if (TextUtils.isEmpty(alphaTitle)) {
            this.subtitleText.setText(R.string.ht);
        } else {
            this.subtitleText.setText(alphaTitle);
        }
        String[] lines;
        String alphaWhatsNew = AlphaUpdateManager.InstanceHolder.instance.getAlphaWhatsNew();
        String whatsNew = this.updateHelper.getWhatsNew();
        // The resource label depends on whether the in-house app is installed, and it is used only
        // when neither text source below supplies a label.
        int buttonTextRes = AlphaUpdateManager.InstanceHolder.instance.isInstallAlphaApp() ? R.string.vs : R.string.vi;
        String defaultWhatsNew = this.mContext.getResources().getString(R.string.ho);
        // Uses the same priority as the title. The chosen text is split on newlines and each
        // non-empty line becomes its own row, so "a\n\nb" yields two rows.
        if (!TextUtils.isEmpty(whatsNew)) {
            lines = whatsNew.split("\n");
        } else if (TextUtils.isEmpty(alphaWhatsNew)) {
            lines = defaultWhatsNew.split("\n");
        } else {
            lines = alphaWhatsNew.split("\n");
        }
        for (String line : lines) {
            if (!TextUtils.isEmpty(line)) {
                UpdateContentLinearLayout updateContentLinearLayout = new UpdateContentLinearLayout(this.mContext);
                updateContentLinearLayout.bindUpdateContent(line);
                this.buttonLayout.addView(updateContentLinearLayout);
            }
        }
        // The configured label also depends on whether the in-house app is installed, but the
        // helper's own button text still overrides it.
        String alphaButtonText = AlphaUpdateManager.InstanceHolder.instance.isInstallAlphaApp() ? AlphaUpdateManager.InstanceHolder.instance.getAlphaButtonText() : AlphaUpdateManager.InstanceHolder.instance.getNormalButtonText();
        String updateButtonText = this.updateHelper.getUpdateButtonText();
        if (!TextUtils.isEmpty(updateButtonText)) {
            this.confirmButton.setText(updateButtonText);
        } else if (TextUtils.isEmpty(alphaButtonText)) {
            this.confirmButton.setText(buttonTextRes);
        } else {
            this.confirmButton.setText(alphaButtonText);
        }
        String lastVersion = this.updateHelper.getLastVersion();
        // INVISIBLE (4) rather than GONE keeps the hint's space in the layout when there is no
        // version text; VISIBLE (0) shows it otherwise.
        if (TextUtils.isEmpty(lastVersion)) {
            ViewUtils.setViewVisibility(this.hintText, 4);
        } else {
            this.hintText.setText(lastVersion);
            ViewUtils.setViewVisibility(this.hintText, 0);
        }
        // Captured in a final local so that the anonymous listeners keep using this helper
        // instance.
        final UpdateHelper updateHelper = this.updateHelper;
        this.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the close with the current cancelable flag before the dialog is
                // dismissed.
                updateHelper.clickCloseAlphaButton(AlphaUpdateDialog.this.cancelable);
                if (AlphaUpdateManager.InstanceHolder.instance.getAlphaEnabled() && AlphaUpdateDialog.this.updateConfig != null) {
                    AlphaUpdateDialog.this.updateConfig.getUpdateConfig().getForceExitCallback();
                    AlphaUpdateDialog.this.getContext();
                }
                AlphaUpdateDialog.this.playDismissAnimation();
            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reported before acting, so the click is recorded even if the launch, install or
                // download below throws.
                updateHelper.clickOpenAlphaButton(AlphaUpdateDialog.this.cancelable);
                try {
                    // Checked again at click time, so installing or removing the in-house app
                    // while the dialog is open changes which branch runs.
                    if (AlphaUpdateManager.InstanceHolder.instance.isInstallAlphaApp()) {
                        Context context = AlphaUpdateDialog.this.getContext();
                        PackageManager packageManager = context.getPackageManager();
                        if (!(AlphaUpdateDialog.this.updateConfig == null || AlphaUpdateDialog.this.updateConfig.getUpdateConfig() == null)) {
                            String alphaPackageName = AlphaUpdateDialog.this.updateConfig.getUpdateConfig().getInhousePackageName();
                            if (!TextUtils.isEmpty(alphaPackageName)) {
                                Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(alphaPackageName);
                                // If there is no launch intent for the package, nothing is
                                // started, but the dialog still dismisses.
                                if (launchIntentForPackage != null) {
                                    context.startActivity(launchIntentForPackage);
                                }
                            }
                        }
                        AlphaUpdateDialog.this.playDismissAnimation();
                    } else {
                        updateHelper.cancelNotifyAvai();
                        // A ready APK is installed directly; otherwise a download is started.
                        File readyApk = updateHelper.getReadyApk(true);
                        if (readyApk != null) {
                            updateHelper.cancelNotifyReady();
                            ApkInstaller.installApk(AlphaUpdateDialog.this.getContext(), readyApk);
                            AlphaUpdateDialog.this.playDismissAnimation();
                        } else {
                            updateHelper.startDownloadTask(true);
                            // In alpha mode the dialog stays open and a progress thread updates
                            // it, starting from 0 of 100. Otherwise the dialog closes right after
                            // the download starts.
                            if (AlphaUpdateManager.InstanceHolder.instance.getAlphaEnabled()) {
                                AlphaUpdateDialog.this.new DownloadProgressThread().start();
                                AlphaUpdateDialog.this.updateProgress(0, 100);
                            } else {
                                AlphaUpdateDialog.this.playDismissAnimation();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the launch, install or download steps is printed, and the
                    // dialog is dismissed.
                    e.printStackTrace();
                    AlphaUpdateDialog.this.playDismissAnimation();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Counted after the base dismiss, so AlphaUpdateManager.shouldShowAlphaDialog sees one
        // more showing for this version. The counter only changes when a positive limit is
        // configured.
        AlphaUpdateManager.InstanceHolder.instance.incrementAlphaDialogCount();
    }

    @Override
    public void showAlphaDialog() {
        // On first display, show() runs onCreate, which assigns updateHelper through
        // startLoadingAnimation. The null check below therefore sees the helper fetched there.
        show();
        if (this.updateHelper != null) {
            this.updateHelper.showUpdateAlphaDialogScene(this.cancelable);
        }
    }

    @Override
    public boolean isAlphaShowing() {
        return isShowing();
    }
}
