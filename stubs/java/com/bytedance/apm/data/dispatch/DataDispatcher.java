/* Stand-in for the APM SDK's dispatcher: its events go to the consumers (uploaders) registered. */
package com.bytedance.apm.data.dispatch;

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
        for (Consumer consumer : consumers) {
            consumer.consume(event);
        }
    }
}
