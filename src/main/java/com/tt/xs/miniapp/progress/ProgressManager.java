package com.tt.xs.miniapp.progress;

import com.tt.xs.miniapp.errorcode.ErrorMessageHelper;
import com.tt.xs.miniapp.event.EventBuilder;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

/**
 * The load's progress errors: each is kept for the error page and reported.
 */
public final class ProgressManager {
    private ProgressManager() {
    }

    public static void reportError(AppInfoEntity appInfo, String errorCode, String desc) {
        ErrorMessageHelper.addErrorCode(errorCode);
        EventBuilder.create("mp_load_error", appInfo).addParam("error_code", errorCode).addParam("error_msg", desc).flush();
    }
}
