package com.ss.android.update;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

/**
 * Whether a newer version is known (SSUpdateChecker asks UpdateHelper).
 */
public interface UpdateCheckerService extends IService {
    boolean isCanUpdate();

    boolean isCanUpdate(boolean allowSkipVersion);

    boolean isRealCurrentVersionOut();

    boolean isUpdating();

    void showUpdateAvailDialog(Context context, String versionInfo, String whatsNew);
}
