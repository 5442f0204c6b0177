package com.ss.android.ug.bus;

/**
 * A service registered with ServiceBus and fetched from it by its interface.
 */
public interface BusService {
}
