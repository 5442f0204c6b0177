package com.bytedance.ug.sdk.deeplink.monitor;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

final class PendingEventFlusher implements Runnable {

    final CopyOnWriteArrayList pendingEvents;

    PendingEventFlusher(CopyOnWriteArrayList pendingEvents) {
        this.pendingEvents = pendingEvents;
    }

    @Override
    public void run() {
        // Each event is sent once, then marked invalid, so a repeated pass over the same object
        // skips it.
        Object[] snapshot = pendingEvents.toArray();
        for (Object object : snapshot) {
            MonitorEvent event = (MonitorEvent) object;
            if (event == null) {
                continue;
            }
            if (event.isValid()) {
                MonitorReporter.monitorStatus(event.getServiceName(), event.getStatus(), event.getLogJson(),
                        event.getExtraJson());
                event.setValid(false);
            }
        }
        // Removes the handled entries from the shared queue that MonitorReporter appends to.
        pendingEvents.removeAll(Arrays.asList(snapshot));
        // An event queued while this pass ran is sent by one more pass.
        if (!pendingEvents.isEmpty()) {
            run();
        }
    }
}
