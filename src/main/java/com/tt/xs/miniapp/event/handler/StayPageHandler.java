/*
 * Handles "stay_page" events: sync events are saved as records and return true, and async ones
 * return true only while no record exists for them.
 */
package com.tt.xs.miniapp.event.handler;

import com.tt.xs.miniapp.event2.BaseEventHandler;
import com.tt.xs.miniapp.event2.EventDispatcher;
import com.tt.xs.miniapp.event2.MiniAppEvent;

public final class StayPageHandler extends BaseEventHandler {

    public StayPageHandler(EventDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public boolean handle(MiniAppEvent event) {
        if (!"stay_page".equals(event.eventName)) return false;
        if (event.sync) {
            saveRecord(createRecord(event));
            return true;
        }
        return !isRecorded(event);
    }

}
