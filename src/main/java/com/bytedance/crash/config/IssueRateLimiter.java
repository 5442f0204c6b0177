/*
 * Limits how many issues are reported per type and in total, with counters kept in a map and
 * persisted to a file. The constructor loads them, archiving a file more than a day old and
 * starting fresh; shouldReport checks and bumps counters in memory only, so saveTimes must run to
 * keep them. The same map holds the window start under "time".
 */
package com.bytedance.crash.config;

import android.content.Context;

import com.bytedance.crash.NpthCore;
import com.bytedance.crash.util.CollectionUtils;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.MapUtils;
import com.bytedance.crash.util.PathUtils2;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public final class IssueRateLimiter {

    private Context mContext;
    private HashMap<String, Long> issueTimes;

    private int maxPerType = 50;
    private int maxTotal = 100;

    public IssueRateLimiter(Context context) {
        this.mContext = context;
        issueTimes = loadTimes();
        // Called with no keys, getConfigIntOrDefault returns its default, so the limits stay 50
        // and 100.
        maxPerType = ApmConfig.getConfigIntOrDefault(maxPerType);
        maxTotal = ApmConfig.getConfigIntOrDefault(maxTotal);
    }

    private HashMap<String, Long> loadTimes() {
        File timesFileOld = PathUtils2.getIssueCrashTimesFile(mContext);
        HashMap<String, Long> result = new HashMap<>();
        // Seeded with now, so an empty, stale or unreadable file starts a fresh window.
        result.put("time", System.currentTimeMillis());
        try {
            JSONArray json = FileUtils.readJsonArray(timesFileOld.getAbsolutePath());
            if (CollectionUtils.isEmpty(json)) {
                return result;
            }
            // The first entry is the window start; later entries are "type count" pairs as written
            // by saveTimes.
            Long time = Long.decode(json.optString(0, null));
            // Past 24 hours the file is moved into issueCrashTimes under a millisecond name; above
            // five archives the lexicographically smallest, normally the oldest, is deleted, one
            // per call.
            if (System.currentTimeMillis() - time > 24 * 60 * 60 * 1000) {
                File folder = new File(PathUtils2.getBaseDir(mContext), "issueCrashTimes");
                timesFileOld.renameTo(new File(folder, String.valueOf(System.currentTimeMillis())));
                String[] children = folder.list();
                if (children != null && children.length > 5) {
                    Arrays.sort(children);
                    //noinspection ResultOfMethodCallIgnored
                    new File(folder, children[0]).delete();
                }
                return result;
            }
            result.put("time", time);
            for (int i = 1; i < json.length(); i++) {
                String[] values = json.optString(i, "").split(" ");
                if (values.length == 2) {
                    result.put(values[0], Long.decode(values[1]));
                }
            }
        } catch (IOException ignored) {
        } catch (Throwable e) {
            NpthCore.errorReporter.reportError("", e);
        }
        return result;
    }

    public void saveTimes() {
        HashMap<String, Long> data = this.issueTimes;
        // "time" is taken out so it is written once as the header line rather than as a pair, then
        // restored for later calls.
        Long time = data.remove("time");
        if (time == null) {
            NpthCore.errorReporter.reportError("", new RuntimeException("err times, no time"));
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(time);
        stringBuilder.append('\n');
        for (Map.Entry<String, Long> entry : data.entrySet()) {
            stringBuilder.append(entry.getKey());
            stringBuilder.append(' ');
            stringBuilder.append(entry.getValue());
            stringBuilder.append('\n');
        }
        data.put("time", time);
        try {
            FileUtils.writeFile(PathUtils2.getIssueCrashTimesFile(mContext), stringBuilder.toString(), false);
        } catch (IOException ignored) {
        }
    }

    public boolean shouldReport(String issueType) {
        if (issueType == null) {
            issueType = "default";
        }
        // 控制每种类型数量
        long total = MapUtils.getLong(issueTimes, "all", 1L);
        long count = MapUtils.getLong(issueTimes, issueType, 1L);
        if (count < maxPerType && total < maxTotal) {
            issueTimes.put("all", total + 1);
            issueTimes.put(issueType, count + 1);
            return true;
        }
        return false;
    }
}
