package com.mitara.pushcommon.notification;

import com.mitara.pushcommon.util.PushReporter;

import java.util.ArrayList;
import java.util.List;

/** Reports the status of push messages (3: shown) to the push service; here it keeps and logs them. */
public final class MessageStatusReporter {
    private static final MessageStatusReporter INSTANCE = new MessageStatusReporter();
    private final List<String> reports = new ArrayList<>();

    public static MessageStatusReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(List<Long> messageIds, int status) {
        String report = "messages " + messageIds + " status " + status;
        reports.add(report);
        PushReporter.log("MessageStatusReporter", report);
    }

    public synchronized List<String> getReports() {
        return new ArrayList<>(reports);
    }
}
