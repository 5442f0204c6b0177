/*
 * Standard update prompt: onCreate lays out a centred window without a title and lists the
 * helper's what's-new text, one row per line. The update button takes one of three paths: force
 * install, simply closing when the current version is not out of date, or installing a ready APK
 * or starting a download. skipDismissCallback lets the close and update paths tell the shared
 * dismiss listener not to report an extra close click.
 */
package com.ss.android.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallaren.android.eb.R;

import java.io.File;

final class UpdateDialog extends Dialog implements IUpdateDialog {
    private TextView updateButton;
    private ImageView closeButton;
    Context mContext;
    private LinearLayout contentLayout;
    boolean skipDismissCallback;
    UpdateHelper updateHelper;

    UpdateDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.k6);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.mt);
            // Wraps content in both directions (-2) and centres the window (17 is Gravity.CENTER).
            window.setLayout(-2, -2);
            window.setGravity(17);
        }


        this.updateButton = (TextView) findViewById(R.id.abc);
        this.closeButton = (ImageView) findViewById(R.id.aba);
        this.contentLayout = (LinearLayout) findViewById(R.id.abd);
        UpdateHelper helper = UpdateHelper.getInstance();
        this.updateHelper = helper;
        // With no helper, the views stay empty and no listeners are attached.
        if (helper != null) {
            final boolean isForceInstall = updateHelper.isForceInstall();
            String whatsNew = helper.getWhatsNew();
            if (!TextUtils.isEmpty(whatsNew)) {
                // Multi-line text gives one row per non-empty line; single-line text gives a
                // single row as it is.
                if (whatsNew.contains("\n")) {
                    for (String contentText : whatsNew.split("\n")) {
                        if (!TextUtils.isEmpty(contentText)) {
                            UpdateContentLinearLayout contentLayout = new UpdateContentLinearLayout(mContext);
                            contentLayout.bindUpdateContent(contentText);
                            this.contentLayout.addView(contentLayout);
                        }
                    }
                } else {
                    UpdateContentLinearLayout contentLayout = new UpdateContentLinearLayout(mContext);
                    contentLayout.bindUpdateContent(whatsNew);
                    this.contentLayout.addView(contentLayout);
                }
            }
            // Custom button text applies only to force installs with non-empty text. Its newlines
            // are removed, so "Install\nnow" shows as "Installnow".
            if (!(TextUtils.isEmpty(updateHelper.getForceInstallText()) || !isForceInstall)) {
                if (updateHelper.getForceInstallText().contains("\n")) {
                    String replace = updateHelper.getForceInstallText().replace("\n", "");
                    this.updateButton.setText(replace);
                } else {
                    this.updateButton.setText(updateHelper.getForceInstallText());
                }
            }
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateHelper.clickCloseButton(false);
                    // Set before dismiss so that the dismiss listener, which runs afterwards, does
                    // not report a second close click.
                    skipDismissCallback = true;
                    dismiss();
                }
            });
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The skip flag stays false on this path and on the not-out-of-date path, so
                    // the dismiss listener then reports clickCloseButton(false).
                    if (isForceInstall) {
                        updateHelper.startForceInstall(getContext());
                        dismiss();
                        return;
                    }
                    if (!updateHelper.isRealCurrentVersionOut()) {
                        dismiss();
                        return;
                    }
                    // Set before the install or download so that this path's dismiss is not
                    // reported as a close.
                    skipDismissCallback = true;
                    updateHelper.cancelNotifyAvai();
                    File updateReadyApk = updateHelper.getUpdateReadyApk();
                    if (updateReadyApk != null) {
                        updateHelper.cancelNotifyReady();
                        updateHelper.installApk(mContext, updateReadyApk);
                    } else {
                        updateHelper.startDownload();
                    }
                    updateHelper.clickUpdateButton(false);
                    dismiss();
                }
            });
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The flag is reset here so that the next dismissal is reported normally.
                    if (skipDismissCallback) {
                        skipDismissCallback = false;
                    } else {
                        updateHelper.clickCloseButton(false);
                    }
                }
            });
        }
    }

    @Override
    public void showDialog(int mode) {
        // On first display, show runs onCreate, which sets updateHelper before it is used here.
        show();
        this.updateHelper.showUpdateDialogScene(false);
    }

    @Override
    public boolean isDialogShowing() {
        return isShowing();
    }
}
