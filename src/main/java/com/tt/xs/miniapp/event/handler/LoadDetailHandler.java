/*
 * Handles "load_detail" events: a sync event is turned into a record and saved, while an async one
 * returns true only if its load_type is 0 and it has no record yet.
 */
package com.tt.xs.miniapp.event.handler;

import com.tt.xs.miniapp.event2.BaseEventHandler;
import com.tt.xs.miniapp.event2.EventDispatcher;
import com.tt.xs.miniapp.event2.MiniAppEvent;

public final class LoadDetailHandler extends BaseEventHandler {

    public LoadDetailHandler(EventDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public boolean handle(MiniAppEvent event) {
        if (!"load_detail".equals(event.eventName)) return false;

        if (event.sync) {
            saveRecord(createRecord(event));
            return true;
        }

        boolean recorded = isRecorded(event);
        // A missing load_type defaults to 1, so such events return false.
        int intType = event.eventData.optInt("load_type", 1);
        if (intType == 0) {
            return !recorded;
        }
        return false;
    }

}
