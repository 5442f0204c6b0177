/*
 * Concrete update dialog that fills the inherited views from the update helper singleton and wires
 * the close and confirm buttons. onCreate calls refreshContent, which reads the helper's notes,
 * button texts, version and title, and shows the ignore-update option when the update is neither
 * forced nor already downloaded. The close button records the dismissal and the ignore choice. The
 * confirm button either installs directly, installs a ready APK, or starts a download, and for
 * forced updates it stays open and starts the progress poller. showDialog records a show timestamp
 * in private preferences and reports the scene to the helper.
 */
package com.ss.android.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.m;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.dallaren.android.eb.R;

import java.io.File;

final class ConcreteUpdateDialog extends BaseUpdateDialog implements DialogControl {



    /**
     * Private preferences used here only to store the last time the dialog was shown.
     */
    private SharedPreferences mPrefs;

    ConcreteUpdateDialog(Context context, boolean isShowNoti) {
        super(context, isShowNoti);

        mPrefs = context.getSharedPreferences("upgrade_dialog.prefs", Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent onCreate so the views it fills already exist.
        refreshContent();
    }

    /**
     * Makes the ignore view behave as a checkbox by flipping its selected state; the close and
     * confirm handlers read that state.
     */
    private final View.OnClickListener mToggleListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            view.setSelected(!view.isSelected());
        }
    };

    @Override
    void refreshContent() {
        super.refreshContent();
        mUpdateHelper = UpdateHelper.getInstance();
        // Without a helper instance the method returns before any view text or click listener is
        // set.
        if (mUpdateHelper == null) return;
        // Forced behaviour applies only when the dialog was shown from a scene; the default
        // subtitle below checks isForceUpdate alone.
        final boolean forceUpdate = mUpdateHelper.isForceUpdate() && mShownFromScene;
        final boolean apkReady = (mUpdateHelper.getUpdateReadyApk() != null)  ;
        final boolean canDirectInstall = mUpdateHelper.canDirectInstall();
        String detail = mUpdateHelper.getDownloadedWhatsNew();
        String whatsNew = mUpdateHelper.getWhatsNew();
        String updateButtonText = mUpdateHelper.getUpdateButtonText();
        // Release notes of the downloaded package are used only when an APK is ready; otherwise
        // the general notes are shown.
        if (!apkReady) {
            detail = whatsNew;
        }
        if (!TextUtils.isEmpty(detail)) {
            // Each non-empty line becomes its own row, so "Fixes\n\nSpeed" adds two rows and skips
            // the blank one.
            if (detail.contains("\n")){
                String[] splittedDetail = detail.split("\n");
                for (String line : splittedDetail) {
                    if (!TextUtils.isEmpty(line)) {
                        UpdateContentLinearLayout updateContentLinearLayout = new UpdateContentLinearLayout(mContext);
                        updateContentLinearLayout.bindUpdateContent(line);
                        buttonLayout.addView(updateContentLinearLayout);
                    }
                }
            } else {
                UpdateContentLinearLayout updateContentLinearLayout = new UpdateContentLinearLayout(mContext);
                updateContentLinearLayout.bindUpdateContent(detail);
                buttonLayout.addView(updateContentLinearLayout);
            }
        }
        String updateNow = mUpdateHelper.getDirectInstallButtonText();
        if (!TextUtils.isEmpty(updateNow) && canDirectInstall){
            if (updateNow.contains("\n")) {
                // Newlines are stripped rather than kept, so "Install\nnow" becomes "Installnow".
                String realString = updateNow.replace("\n", "");
                confirmButton.setText(realString);
            } else {
                confirmButton.setText(updateNow);
            }
        } else if (forceUpdate) {
            confirmButton.setText(apkReady ? R.string.vm : R.string.vi);
        }
        // A non-empty update-button text overrides any text chosen above.
        if (!TextUtils.isEmpty(updateButtonText)) {
            confirmButton.setText(updateButtonText);
        }
        String versionText = mUpdateHelper.getLastVersion();
        if (!TextUtils.isEmpty(versionText)){
            hintText.setText(versionText);
            m.setViewVisibility(hintText, View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hint's space in the layout.
            m.setViewVisibility(hintText, View.INVISIBLE);
        }
        String title = mUpdateHelper.getTitle();
        if (!TextUtils.isEmpty(title)) {
            subtitleText.setText(title);
        } else {
            if (mUpdateHelper.isForceUpdate()) {
                subtitleText.setText(R.string.vq);
            } else {
                subtitleText.setText(R.string.vr);
            }
        }
        // The ignore option is offered only when the update is neither forced nor already
        // downloaded; the click handlers check the same condition before committing the choice.
        if (!forceUpdate && !apkReady) {
            mUpdateHelper.prepareIgnoreOption();
            if (mUpdateHelper.isIgnoreCheckedByDefault()) {
                mIgnoreCheckBox.setSelected(true);
            } else {
                mIgnoreCheckBox.setSelected(false);
            }
            if (mUpdateHelper.isIgnoreOptionVisible()) {
                mIgnoreHintView.setText(mUpdateHelper.getIgnoreOptionText());
                m.setViewVisibility(mIgnoreCheckBox, View.VISIBLE);
            } else {
                m.setViewVisibility(mIgnoreCheckBox, View.GONE);
            }
            mIgnoreCheckBox.setOnClickListener(mToggleListener);
        }
        // The close control takes a different path when the update is forced, saves the ignore
        // choice when it was offered, reports the close, then dismisses.
        iconImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (forceUpdate) {
                    final IUpdateConfig service = ServiceManager.getService(IUpdateConfig.class);
                    if (service != null) {
                        service.getUpdateConfig().handleForceUpdateClose();
                        getContext();
                    }
                } else {
                    UpdateActionRecorder.Holder.INSTANCE.onCloseClicked();
                }

                if (!forceUpdate && !apkReady) {
                    if (mUpdateHelper != null) {
                        if (mIgnoreCheckBox.isSelected()) {
                            mUpdateHelper.onIgnoreChecked();
                        } else {
                            mUpdateHelper.onIgnoreUnchecked();
                        }
                    }
                }
                mUpdateHelper.clickCloseButton(mShownFromScene);
                playDismissAnimation();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                //这里分两种情况
                if (canDirectInstall) {
                    mUpdateHelper.directInstall(getContext());
                    //这里直接消失
                    playDismissAnimation();
                    return;
                }
                // If the helper reports the installed version is not outdated, the dialog only
                // dismisses and nothing is downloaded.
                if (!mUpdateHelper.isRealCurrentVersionOut()) {
                    playDismissAnimation();
                    return;
                }
                // Set before the install or download begins, on every path that reaches this
                // point.
                updateStarted = true;
                mUpdateHelper.cancelNotifyAvai();
                File installFile = mUpdateHelper.getUpdateReadyApk() ;
                if (installFile != null) {
                    mUpdateHelper.cancelNotifyReady();
                    mUpdateHelper.installApk(mContext, installFile);
                } else {
                    mUpdateHelper.startDownload();
                    if (forceUpdate) {
                        // A forced download keeps the dialog open, so the poller is started and
                        // the progress views are reset to zero.
                        new ProgressPollThread().start();
                        updateProgress(0, 100);
                    }
                }
                mUpdateHelper.clickUpdateButton(mShownFromScene);
                if (!forceUpdate && !apkReady) {
                    if (mUpdateHelper != null) {
                        if (mIgnoreCheckBox.isSelected()) {
                            mUpdateHelper.onIgnoreChecked();
                        } else {
                            mUpdateHelper.onIgnoreUnchecked();
                        }
                    }
                }
                // Only non-forced updates dismiss after confirming; a forced dialog stays up to
                // show download progress.
                if (!forceUpdate) {
                    m.d(mContext, R.string.vk);
                    UpdateActionRecorder.Holder.INSTANCE.onUpdateClicked();
                    playDismissAnimation();
                }

            }
        });
    }

    /**
     * Calling show first runs onCreate on the first display, and that assigns the helper used on
     * the last line.
     */
    @Override public void showDialog() {
        show();
        if (mPrefs != null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putLong("last_show_timestamp", System.currentTimeMillis());
            editor.apply();
        }
        mUpdateHelper.showUpdateDialogScene(mShownFromScene);
    }

    @Override public boolean isDialogShowing() {
        return isShowing();
    }
}
