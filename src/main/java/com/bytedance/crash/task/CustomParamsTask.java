/*
 * Polls the shared common params for custom parameters on the task's handler until a non-empty map
 * appears, then passes that map once to the config manager and stops reposting itself.
 */
package com.bytedance.crash.task;

import android.content.Context;
import android.os.Handler;

import com.bytedance.crash.upload.ConfigManager;
import com.bytedance.crash.upload.ConfigUtils;

import java.util.Map;

public final class CustomParamsTask extends ScheduledTask {

    public CustomParamsTask(Handler handler, long delay, long intervalMillis, Context context) {
        super(handler, delay, intervalMillis);
    }

    @Override
    public void run() {
        Map<String, Object> customParamsMap = null;

        try {
            customParamsMap = com.bytedance.crash.Npth.commonParams.getCustomParams();
        } catch (Throwable e) {
            // ignored
        }

        try {
            // A lookup that threw leaves the map null, so it also retries; an exception from
            // update is swallowed and ends polling.
            if (customParamsMap != null && !ConfigUtils.isEmpty(customParamsMap)) {
                ConfigManager.getInstance().update(customParamsMap);
            } else {
                postWithDelay(getIntervalMillis());
            }
        } catch (Throwable e) {
            // ignored
        }

    }

}
