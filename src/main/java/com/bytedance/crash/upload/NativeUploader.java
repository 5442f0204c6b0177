/*
 * Uploader for NATIVE crash logs using the step pipeline: step 0 attaches a config store filled
 * with the shared params, step 1 sets device and user ids on it and step 2 flushes it. It adds no
 * step 5 release, reports upload type 6 and is not retryable.
 */
package com.bytedance.crash.upload;

import android.content.Context;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.config.UploadConfig;
import com.bytedance.crash.f_2;
import com.bytedance.crash.entity.ConfigStore;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.util.UploadHelper;

final class NativeUploader extends CrashUploader {

    NativeUploader(Context context, UploadConfig config, f_2 callback) {
        super(CrashType.NATIVE, context, config, callback);
    }


    @Override
    public CrashLog handle(int type, CrashLog oldLog) {
        final CrashLog log = super.handle(type, oldLog);
        switch (type) {
            case 0:
                final ConfigStore store = ConfigStore.create(mContext);
                store.setParams(com.bytedance.crash.Npth.commonParams.getParamsMap());
                log.setConfigStore(store);
                UploadHelper.fill(log, store, mCallback);
                break;
            // Step 1 uses the store that step 0 attached, so it depends on step 0 having run on
            // this log.
            case 1:
                final ConfigStore userStore = log.getConfigStore();
                userStore.setDeviceId(com.bytedance.crash.Npth.getCore().getDeviceId());
                userStore.setUserId(com.bytedance.crash.Npth.commonParams.getUserId());
                break;
            case 2:
                ConfigStore.flush(log.getConfigStore());
                break;
        }
        return log;
    }

    @Override
    protected boolean isRetryable() {
        return false;
    }

    @Override
    public int getUploadType() {
        return 6;
    }
}
