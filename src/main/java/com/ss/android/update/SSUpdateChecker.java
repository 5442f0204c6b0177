/*
 * Implements UpdateCheckerService by forwarding each call unchanged to the UpdateHelper singleton,
 * which the constructor fetches once and keeps.
 */
package com.ss.android.update;

import android.content.Context;

public class SSUpdateChecker implements UpdateCheckerService {

    private UpdateHelper mUpdateHelper;

    public SSUpdateChecker() {
        // Every check and the dialog go through this one instance, so this class keeps no state of
        // its own beyond the reference.
        mUpdateHelper = UpdateHelper.getInstance();
    }

    @Override
    public boolean isCanUpdate() {
        return mUpdateHelper.isCanUpdate();
    }

    @Override
    public boolean isCanUpdate(boolean allowSkipVersion) {
        return mUpdateHelper.isCanUpdate(allowSkipVersion);
    }

    @Override
    public boolean isRealCurrentVersionOut() {
        return mUpdateHelper.isRealCurrentVersionOut();
    }

    @Override
    public boolean isUpdating() {
        return mUpdateHelper.isUpdating();
    }

    @Override
    public void showUpdateAvailDialog(Context context, String versionInfo, String whatsNew) {
        mUpdateHelper.showUpdateAvailDialog(context,versionInfo,whatsNew);
    }
}
