/*
 * Decides for each process whether association-start monitoring is on, starts it when it is, and
 * forwards user-active events. The main process reads the flag from online settings and stores it
 * in multi-process shared preferences. Other processes read that stored value, so they only see
 * what a main process has already written. monitorAssociationStart must run first on the same
 * instance, because onUserActive does nothing until it has set the flag.
 */
package com.ss.alive.monitor;

import android.content.Context;

import com.bytedance.android.service.manager.alive.monitor.AliveMonitorService;
import com.bytedance.common.model.ProcessEnum;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsFactory;
import com.bytedance.push.utils.Logger;
import com.ss.alive.monitor.registry.MonitorFactoryImpl;
import com.ss.android.message.utils.MessageProcessUtils;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

/**
 * 拉活监控服务实现类
 */
public class AliveMonitorServiceProvider implements AliveMonitorService {
    private boolean mIsEnableMonitorAssociationStart;


    @Override
    public void monitorAssociationStart(Context context) {
        Context hostContext = context;
        ProcessEnum processEnum = MessageProcessUtils.getCurProcess(hostContext);

        if (processEnum == ProcessEnum.MAIN) {
            mIsEnableMonitorAssociationStart = SettingsFactory.obtain(hostContext,
                    PushOnlineSettings.class).enableMonitorAssociationStart();

            PushMultiProcessSharedProvider.getMultiprocessShared(hostContext).edit().putBoolean("enable_monitor_association_start", mIsEnableMonitorAssociationStart).apply();
        } else {
            // Secondary processes never write the flag; false is used until a main process has
            // stored a value.
            mIsEnableMonitorAssociationStart = PushMultiProcessSharedProvider.getMultiprocessShared(hostContext).getBoolean("enable_monitor_association_start", false);
        }

        Logger.d("", "[" + processEnum.processSuffix + "] on monitorAssociationStart enable_monitor_association_start is " + mIsEnableMonitorAssociationStart);
        if (mIsEnableMonitorAssociationStart) {
            MonitorFactoryImpl.factory.getAssociationMonitor().startMonitor();
        }
    }

    @Override
    public void onUserActive() {
        if (mIsEnableMonitorAssociationStart) {
            MonitorFactoryImpl.factory.getEventReporter().onUserActive();
        }
    }


}
