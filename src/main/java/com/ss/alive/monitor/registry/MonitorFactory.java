/*
 * Supplies the shared association monitor and the event reporter it reports to.
 */
package com.ss.alive.monitor.registry;

import com.ss.alive.monitor.listener2.AssociationMonitor;
import com.ss.alive.monitor.listener2.EventReporter;

public interface MonitorFactory {
    AssociationMonitor getAssociationMonitor();

    EventReporter getEventReporter();
}
