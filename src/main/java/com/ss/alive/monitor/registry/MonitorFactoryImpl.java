/*
 * Lazily creates one association monitor and one event reporter, each built from the application
 * object in the common configuration. Callers reach it through Holder.factory, since the
 * constructor is private.
 */
package com.ss.alive.monitor.registry;

import com.bytedance.common.support.CommonSupport;
import com.ss.alive.monitor.listener2.AssociationMonitor;
import com.ss.alive.monitor.listener2.EventReporter;
import com.ss.alive.monitor.association.AssociationStartMonitorService;
import com.ss.alive.monitor.association.EventReporterImpl;

public final class MonitorFactoryImpl implements MonitorFactory {
    public static final class Holder {
        public static MonitorFactory factory = new MonitorFactoryImpl();
    }

    private MonitorFactoryImpl() {
    }

    // double lock
    private static volatile AssociationMonitor associationMonitor;
    @Override
    public AssociationMonitor getAssociationMonitor() {
        if (associationMonitor == null) {
            synchronized (this) {
                if (associationMonitor == null) {
                    associationMonitor = new AssociationStartMonitorService(CommonSupport.getInstance().getConfiguration().getAppInfo().mApplication);
                }
            }
        }
        return associationMonitor;
    }

    /**
     * Same lazy pattern as the monitor. AssociationStartMonitorService calls this from start(),
     * from both hooks and from recordStart, so the first call can come from any of those threads.
     */
    private static volatile EventReporter eventReporter;
    @Override
    public EventReporter getEventReporter() {
        if (eventReporter == null) {
            synchronized (this) {
                if (eventReporter == null) {
                    eventReporter = new EventReporterImpl(CommonSupport.getInstance().getConfiguration().getAppInfo().mApplication);
                }
            }
        }

        return eventReporter;
    }
}
