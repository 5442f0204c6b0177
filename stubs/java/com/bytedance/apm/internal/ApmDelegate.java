/* Stand-in for the APM SDK's core delegate: the main-thread message records it keeps, when it keeps them. */
package com.bytedance.apm.internal;

import com.bytedance.crash.entity.MonitorRecord;

import java.util.List;

public final class ApmDelegate {
    /** The APM SDK's own message records; none here, so the crash SDK keeps its own. */
    public static volatile RecordProvider recordProvider;

    private ApmDelegate() {
    }

    public interface RecordProvider {
        List<MonitorRecord> getRecordList();

        MonitorRecord getCurrentRecord();
    }
}
