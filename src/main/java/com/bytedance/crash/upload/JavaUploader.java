/*
 * Uploader for JAVA crash logs whose handle() runs a step-numbered pipeline on one log: the base
 * class handles each step first, then this class adds its own work for steps 0, 1, 2 and 5 and
 * leaves other steps to the base.
 */
package com.bytedance.crash.upload;

import android.content.Context;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.config.UploadConfig;
import com.bytedance.crash.f_2;
import com.bytedance.crash.entity.ConfigStore;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.util.UploadHelper;

final class JavaUploader extends CrashUploader {
    JavaUploader(Context context, UploadConfig config, f_2 callback) {
        super(CrashType.JAVA, context, config, callback);
    }

    @Override
    public CrashLog handle(int type, CrashLog oldLog) {
        final CrashLog log = super.handle(type, oldLog);
        switch (type) {
            // Step 0 attaches the config store that steps 1, 2 and 5 later fetch back with
            // getConfigStore, so they depend on step 0 having run on this log.
            case 0:
                log.put("app_count", 1);
                log.put("magic_tag", "ss_app_log");
                addCommonParams(log);
                ConfigStore store = ConfigStore.create(mContext);
                store.setParams(com.bytedance.crash.Npth.commonParams.getParamsMap());
                log.setConfigStore(store);
                UploadHelper.fill(log, store, mCallback);
                break;
            case 1:
                ConfigStore userStore = log.getConfigStore();
                userStore.setDeviceId(com.bytedance.crash.Npth.getCore().getDeviceId());
                userStore.setUserId(com.bytedance.crash.Npth.commonParams.getUserId());
                break;
            case 2:
                ConfigStore.flush(log.getConfigStore());
                break;
            // Step 5 releases the store attached in step 0.
            case 5:
                ConfigStore.release(log.getConfigStore());
                break;
        }
        return log;
    }
}
