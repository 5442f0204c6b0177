/*
 * Stand-in for the APM SDK's dispatcher: its events go to the consumers (uploaders) registered,
 * and to the APM facade's records (a log event as a common log, a service event as an event).
 */
package com.bytedance.apm.data.dispatch;

import com.bytedance.apm.b_2;
import com.bytedance.apm.data.event.LogEvent;
import com.bytedance.apm.data.event.ServiceEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DataDispatcher {
    private static final DataDispatcher INSTANCE = new DataDispatcher();
    private final List<Consumer> consumers = new CopyOnWriteArrayList<>();

    /** Takes the APM events (a LogEvent or a ServiceEvent). */
    public interface Consumer {
        void consume(Object event);
    }

    public static DataDispatcher getInstance() {
        return INSTANCE;
    }

    public void addConsumer(Consumer consumer) {
        consumers.add(consumer);
    }

    public void dispatch(Object event) {
        if (event instanceof LogEvent) {
            b_2.monitorCommonLog(((LogEvent) event).logType, ((LogEvent) event).data);
        } else if (event instanceof ServiceEvent) {
            ServiceEvent service = (ServiceEvent) event;
            b_2.monitorEvent(service.service, service.category, service.metric, service.extra);
        }
        for (Consumer consumer : consumers) {
            consumer.consume(event);
        }
    }
}
