/*
 * Built from a check's params, the clip and the time the read took, run reports 1 for a clip with
 * at least one item and 0 otherwise. The report also carries read_consuming and the check's
 * startTime.
 */
package com.bytedance.ug.sdk.deeplink;

import android.content.ClipData;

import com.bytedance.ug.sdk.deeplink.monitor.MonitorReporter;
import com.bytedance.ug.sdk.deeplink.utils.JsonUtils2;

import org.json.JSONObject;

/** Reports a clipboard read to the monitor: whether it held anything, and how long the read took. */
final class ClipboardReportTask implements Runnable {
    private final ClipboardParams params;
    private final ClipData clipData;
    private final long consuming;

    ClipboardReportTask(ClipboardParams params, ClipData clipData, long consuming) {
        this.params = params;
        this.clipData = clipData;
        this.consuming = consuming;
    }

    @Override
    public void run() {
        JSONObject log = new JSONObject();
        JsonUtils2.putLong(log, "read_consuming", consuming);
        // A null clip and a clip with no items both report 0.
        MonitorReporter.reportClipboard(clipData != null && clipData.getItemCount() > 0 ? 1 : 0, log, params.startTime);
    }
}
