package com.ss.alive.monitor.listener2;

/**
 * This monitor does some hooks, then reports the start events of components.
 */
public interface AssociationMonitor {

    /**
     * AssociationStartMonitorService ignores every call after the first.
     */
    void start();

}
