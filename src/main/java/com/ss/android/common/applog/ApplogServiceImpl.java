package com.ss.android.common.applog;

import android.content.Context;

import com.service.middleware.applog.ApplogService;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's analytics service on AppLog. Until AppLog is set up (isServicePrepared), events are
 * kept; handleCachedData then records them, with those AppLog itself kept before its set-up.
 */
public class ApplogServiceImpl implements ApplogService {
    public static volatile boolean isServicePrepared;
    private static final List<String[]> CACHED = new ArrayList<>();

    @Override
    public void onEvent(Context context, String event, String label) {
        synchronized (CACHED) {
            if (!isServicePrepared) {
                CACHED.add(new String[]{event, label});
                return;
            }
        }
        AppLog.onEvent(context, "umeng", event, label, 0L, 0L, null);
    }

    public static void handleCachedData() {
        List<String[]> cached;
        synchronized (CACHED) {
            cached = new ArrayList<>(CACHED);
            CACHED.clear();
        }
        for (String[] event : cached) {
            AppLog.onEvent(null, "umeng", event[0], event[1], 0L, 0L, null);
        }
        PreInitEventCache.getInstance().flush();
    }
}
