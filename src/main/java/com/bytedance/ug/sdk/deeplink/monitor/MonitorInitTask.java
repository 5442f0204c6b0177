/*
 * Initialises the SDK monitor at most once, then hands any events queued before initialisation to
 * a PendingEventFlusher on the task executor. It reads device, app and URL details from the
 * deep-link dependency. With no dependency it returns without touching the flag, so a later run
 * can still initialise. The compareAndSet on MonitorReporter.monitorInitialized lets only the
 * first run that has a dependency do the work. Once that flag is true, MonitorReporter stops
 * queueing and sends events directly.
 */
package com.bytedance.ug.sdk.deeplink.monitor;

import android.app.Application;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.ug.sdk.deeplink.DeepLinkManager2;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;
import com.bytedance.ug.sdk.deeplink.utils.CollectionUtils;
import com.bytedance.ug.sdk.deeplink.utils.JsonUtils2;
import com.bytedance.ug.sdk.deeplink.utils.TaskExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class MonitorInitTask implements Runnable {

    final Application application;

    public MonitorInitTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        Application app = application;
        IDeepLinkDepend depend = DeepLinkManager2.getDeepLinkDepend();
        if (depend == null) {
            return;
        }
        if (MonitorReporter.monitorInitialized.compareAndSet(false, true)) {
            String did = depend.getDeviceId();
            String aid = depend.getAppId();
            String appVersion = depend.getAppVersion();
            String versionCode = depend.getUpdateVersionCode();
            List<String> configFetchUrls = depend.getMonitorConfigUrl();
            List<String> uploadUrls = depend.getMonitorReportUrl();

            JSONObject header = new JSONObject();
            JsonUtils2.putString(header, "device_id", did);
            JsonUtils2.putString(header, "host_aid", aid);
            JsonUtils2.putString(header, "sdk_version", "0.0.0.3");
            JsonUtils2.putString(header, "app_version", appVersion);
            JsonUtils2.putString(header, "update_version_code", versionCode);
            SDKMonitor.IGetExtendParams extendParams = new MonitorExtendParams();
            // Config and report URLs are registered under the same id that initMonitor here and
            // MonitorReporter.monitorStatus use.
            SDKMonitorUtils.setConfigUrl("3358", configFetchUrls);
            SDKMonitorUtils.setDefaultReportUrl("3358", uploadUrls);
            SDKMonitorUtils.initMonitor(app, "3358", header, extendParams);

            // Flushing runs on the executor rather than on this thread, and is skipped when
            // nothing was queued.
            CopyOnWriteArrayList<MonitorEvent> events = MonitorReporter.pendingEvents;
            if (!CollectionUtils.isEmptyList(events)) {
                TaskExecutor.execute(new PendingEventFlusher(events));
            }
        }
    }
}
