/*
 * Keeps the launcher badge count in step with app state through the push service's red-badge
 * service. init registers lifecycle callbacks and clears the count at once if the app is in the
 * foreground. Later, an activity start while AppStateMonitor still reports background triggers
 * another clear. Both clears run on TaskRunner and depend on the remove setting.
 * applyRedBadgeCount sets a count only while the app is in the background.
 */
package com.bytedance.push.badge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.common.app.ActivityLifecycleAdapter;
import com.bytedance.common.app.AppStateMonitor;
import com.bytedance.common.app.TaskRunner;
import com.bytedance.push.interfaces.IRedBadgeManager;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsFactory;

public final class RedBadgeManager implements IRedBadgeManager {
    final Context mContext;

    public RedBadgeManager(Context context) {
        this.mContext = context;
    }

    private final Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityStarted(Activity activity) {
            if (AppStateMonitor.getInstance().isInBackground()) {
                syncBadgeCount();
            }
        }

    };

    void syncBadgeCount() {
        TaskRunner.submitRunnable(new Runnable() {
            @Override
            public void run() {
                // Settings are read on the worker thread on each call, so a changed remove switch
                // takes effect on the next sync.
                PushOnlineSettings pushOnlineSettings = SettingsFactory.obtain(mContext, PushOnlineSettings.class);
                if (pushOnlineSettings != null && pushOnlineSettings.isRemoveRedBadgeEnabled()) {
                    PushServiceManager.get().getIRedBadgeExternalService().removeCount(mContext);
                }
            }
        });
    }

    @Override
    public void init() {
        AppStateMonitor.getInstance().registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        if (!AppStateMonitor.getInstance().isInBackground()) {
            syncBadgeCount();
        }
    }

    @Override
    public void applyRedBadgeCount(final int number) {
        if (AppStateMonitor.getInstance().isInBackground()) {
            PushOnlineSettings pushOnlineSettings = SettingsFactory.obtain(mContext, PushOnlineSettings.class);
            // Zero or negative counts are ignored, so this path never clears the badge; clearing
            // happens only through syncBadgeCount.
            if (pushOnlineSettings != null && pushOnlineSettings.isApplyRedBadgeEnabled() && number > 0) {
                PushServiceManager.get().getIRedBadgeExternalService().applyCount(mContext, number);
            }
        }
    }
}
