/*
 * Uploader for ENSURE crash logs: buildLog extends the base log with common params and
 * helper-filled data but no config store, and the overrides mark these uploads as not needing a
 * device id and not retryable.
 */
package com.bytedance.crash.upload;

import android.content.Context;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.config.UploadConfig;
import com.bytedance.crash.f_2;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.util.UploadHelper;

public final class EnsureUploader extends CrashUploader {
    EnsureUploader(Context context, UploadConfig config, f_2 callback) {
        super(CrashType.ENSURE, context, config, callback);
    }

    @Override
    public CrashLog buildLog(CrashLog oldLog) {
        final CrashLog log = super.buildLog(oldLog);
        addCommonParams(log);
        UploadHelper.fill(log, null, mCallback);
        return log;
    }

    @Override
    protected boolean needsDeviceId() {
        return false;
    }

    @Override
    protected boolean isRetryable() {
        return false;
    }

}
