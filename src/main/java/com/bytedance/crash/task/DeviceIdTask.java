/*
 * Polls the shared common params for a device id, reposting itself at its interval while the id is
 * empty or "0"; once a real id is seen it stores it on the core and stops.
 */
package com.bytedance.crash.task;

import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.crash.util.LogUtils;

final class DeviceIdTask extends ScheduledTask {

    DeviceIdTask(Handler handler, long delay, long intervalMillis) {
        super(handler, delay, intervalMillis);
    }

    @Override
    public void run() {
        String did = com.bytedance.crash.Npth.commonParams.getDeviceId();
        if (TextUtils.isEmpty(did) || "0".equals(did)) {
            postWithDelay(getIntervalMillis());
            LogUtils.log("[DeviceIdTask] did is null, continue check.");
        } else {
            com.bytedance.crash.Npth.getCore().setDeviceId(did);
            LogUtils.log("[DeviceIdTask] did is " + did);
        }
    }


}
