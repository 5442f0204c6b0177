/*
 * Stand-in for the ALog library: lines are kept in memory and appended on flush to a file of the
 * configured folder; a file that reaches the size per file is closed and a new one begun, and the
 * oldest files go when the folder passes its limit. aj lists the files written in a time span.
 */
package com.ss.android.agilelogger;

import android.util.Log;

import com.ss.android.agilelogger.utils.FormatUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ALog {
    public enum MMAP_STATE {
        USING_MMAP, USING_CACHE, INIT_FAILED
    }

    /** Told how the log was set up. */
    public interface a {
        void a(MMAP_STATE state);
    }

    /** Told when a flush is done. */
    public interface b {
        void a();
    }

    /** The configuration; null until a(config). */
    public static volatile a_2 drK;
    /** Whether the log is set up. */
    public static volatile boolean drM;
    public static volatile boolean sDebug;
    private static a stateListener;
    private static final StringBuilder BUFFER = new StringBuilder();
    private static File current;

    private ALog() {
    }

    public static synchronized void a(a_2 config) {
        drK = config;
        File dir = new File(config.aym());
        drM = dir.isDirectory() || dir.mkdirs();
        if (stateListener != null) {
            stateListener.a(drM ? MMAP_STATE.USING_CACHE : MMAP_STATE.INIT_FAILED);
        }
    }

    public static synchronized void a(a listener) {
        stateListener = listener;
    }

    /** Flushes, then tells the callback. */
    public static void a(b callback) {
        flush();
        if (callback != null) {
            callback.a();
        }
    }

    public static void d(String tag, String msg) {
        a(Log.DEBUG, tag, msg, FormatUtils.TYPE.MSG);
    }

    public static void i(String tag, String msg) {
        a(Log.INFO, tag, msg, FormatUtils.TYPE.MSG);
    }

    public static void w(String tag, String msg) {
        a(Log.WARN, tag, msg, FormatUtils.TYPE.MSG);
    }

    public static void e(String tag, String msg) {
        a(Log.ERROR, tag, msg, FormatUtils.TYPE.MSG);
    }

    public static void a(int priority, String tag, Object msg, FormatUtils.TYPE type) {
        write(priority, tag, FormatUtils.format(type, msg == null ? null : String.valueOf(msg), null));
    }

    public static void a(int priority, String tag, Throwable tr, String msg, FormatUtils.TYPE type) {
        write(priority, tag, FormatUtils.format(type, msg, tr));
    }

    private static synchronized void write(int priority, String tag, String text) {
        if (sDebug) {
            Log.println(priority, tag == null ? "ALog" : tag, text);
        }
        if (drK != null) {
            BUFFER.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                    .append(' ').append("VDIWEA".charAt(Math.max(0, Math.min(5, priority - 2))))
                    .append('/').append(tag).append(": ").append(text).append('\n');
        }
    }

    public static synchronized void flush() {
        if (drK == null || !drM || BUFFER.length() == 0) {
            return;
        }
        File dir = new File(drK.aym());
        if (current == null || current.length() >= drK.getPerSize()) {
            current = new File(dir, System.currentTimeMillis() + ".alog");
        }
        try (FileWriter out = new FileWriter(current, true)) {
            out.write(BUFFER.toString());
            BUFFER.setLength(0);
        } catch (IOException e) {
            Log.w("ALog", "flush failed", e);
            return;
        }
        File[] files = files(dir);
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        for (int k = 0; k < files.length - 1 && size > drK.getMaxDirSize(); k++) {
            size -= files[k].length();
            files[k].delete();
        }
    }

    /** The log files holding lines written between the two times (seconds), oldest first. */
    public static List<String> aj(long startTime, long endTime) {
        List<String> found = new ArrayList<>();
        if (drK == null) {
            return found;
        }
        for (File file : files(new File(drK.aym()))) {
            long begun = Long.parseLong(file.getName().substring(0, file.getName().indexOf('.'))) / 1000;
            long ended = file.lastModified() / 1000;
            if (begun <= endTime && ended >= startTime) {
                found.add(file.getPath());
            }
        }
        return found;
    }

    private static File[] files(File dir) {
        File[] files = dir.listFiles((d, name) -> name.matches("\\d+\\.alog"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, Comparator.comparing(File::getName));
        return files;
    }
}
