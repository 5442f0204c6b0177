package com.ss.alive.monitor.listener2;

import com.ss.alive.monitor.model.StartRecord;

/**
 * Shared sink, reached through MonitorFactory, for hook results and component starts.
 */
public interface EventReporter {
    /**
     * report the start of a component.
     */
    void reportStart(StartRecord startRecord);

    /**
     * report a regular event.
     */
    void reportEvent(String eventName, boolean success, String reason, long cost);

    void onUserActive();
}
