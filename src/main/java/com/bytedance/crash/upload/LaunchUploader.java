/*
 * Uploader for LAUNCH crash logs following the same step pipeline as the Java uploader but without
 * app_count, magic_tag or common params in step 0; step 2 also records a device id read from
 * DeviceInfo as "launch_did" in the store's JSON params.
 */
package com.bytedance.crash.upload;

import android.content.Context;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.config.UploadConfig;
import com.bytedance.crash.f_2;
import com.bytedance.crash.device.DeviceInfo;
import com.bytedance.crash.entity.ConfigStore;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.util.UploadHelper;

final class LaunchUploader extends CrashUploader {

    LaunchUploader(Context context, UploadConfig config, f_2 callback) {
        super(CrashType.LAUNCH, context, config, callback);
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
            case 1:
                ConfigStore userStore = log.getConfigStore();
                userStore.setDeviceId(com.bytedance.crash.Npth.getCore().getDeviceId());
                userStore.setUserId(com.bytedance.crash.Npth.commonParams.getUserId());
                break;
            case 2:
                ConfigStore.flush(log.getConfigStore());
                // The device id is read only after the flush, and any failure reading it or
                // putting it is swallowed so step 2 still returns the log.
                try {
                    String did = DeviceInfo.getDeviceId(mContext);
                    log.getConfigStore().getJsonParams().put("launch_did", did);
                } catch (Throwable t) {}
                break;
            // Step 5 releases the store attached in step 0.
            case 5:
                ConfigStore.release(log.getConfigStore());
                break;
        }
        return log;
    }
}
