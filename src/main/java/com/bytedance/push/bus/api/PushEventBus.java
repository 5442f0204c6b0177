/*
 * Marker interface that adds no methods to BusService.
 */
package com.bytedance.push.bus.api;

import com.ss.android.ug.bus.BusService;

public interface PushEventBus extends BusService {

}
