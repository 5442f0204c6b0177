/*
 * Stand-in for the ALog SDK (com.ss.android.agilelogger.ALog), the app's file log: each line goes
 * to android.util.Log and, once a configuration with a folder is set, is appended to a file of
 * that folder (a new file once one passes its size limit); aj lists the files written in a span
 * of time. The memory-mapped buffer of the real SDK is not rebuilt: lines are written at once, so
 * flush has nothing left to do and the state listener hears USING_CACHE.
 */
package com.ss.android.agilelogger;

import android.util.Log;

import com.ss.android.agilelogger.utils.FormatUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ALog {
    public enum MMAP_STATE { USING_MMAP, USING_CACHE, INIT_FAILED }

    /** Hears how the log was set up. */
    public interface a {
        void a(MMAP_STATE state);
    }

    /** Hears each line written to a file. */
    public interface b {
        void a(String file, String line);
    }

    public static boolean sDebug;
    /** The configuration set by a(a_2), or null. */
    public static volatile a_2 drK;
    /** Whether a configuration is set. */
    public static volatile boolean drM;

    private static a stateListener;
    private static b lineListener;
    private static File current;

    private ALog() {
    }

    public static synchronized void a(a_2 config) {
        drK = config;
        drM = config != null;
        current = null;
        if (stateListener != null) {
            stateListener.a(config != null && config.logDirPath != null ? MMAP_STATE.USING_CACHE : MMAP_STATE.INIT_FAILED);
        }
    }

    public static synchronized void a(a listener) {
        stateListener = listener;
    }

    public static synchronized void a(b listener) {
        lineListener = listener;
    }

    public static void a(int level, String tag, String msg, FormatUtils.TYPE type) {
        write(level, tag, msg);
    }

    public static void a(int level, String tag, Throwable tr, String msg, FormatUtils.TYPE type) {
        StringWriter trace = new StringWriter();
        if (tr != null) {
            tr.printStackTrace(new PrintWriter(trace));
        }
        write(level, tag, (msg == null ? "" : msg) + trace);
    }

    public static void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    /** Lines are written as they come, so nothing waits here. */
    public static void flush() {
    }

    /** The log files last written between the two times (seconds or milliseconds since 1970). */
    public static List<String> aj(long start, long end) {
        List<String> files = new ArrayList<>();
        a_2 config = drK;
        File[] all = config == null || config.logDirPath == null ? null : new File(config.logDirPath).listFiles();
        if (all == null) {
            return files;
        }
        long from = start < 100000000000L ? start * 1000 : start;
        long to = end < 100000000000L ? end * 1000 + 999 : end;
        for (File f : all) {
            if (f.isFile() && f.lastModified() >= from && f.lastModified() <= to) {
                files.add(f.getAbsolutePath());
            }
        }
        return files;
    }

    private static void write(int level, String tag, String msg) {
        if (msg == null) {
            return;
        }
        Log.println(level, tag == null ? "ALog" : tag, msg);
        a_2 config = drK;
        if (config == null || config.logDirPath == null) {
            return;
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + "VDIWEA".charAt(Math.max(0, Math.min(5, level - 2))) + "/" + tag + ": " + msg + "\n";
        synchronized (ALog.class) {
            try {
                File dir = new File(config.logDirPath);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    return;
                }
                if (current == null || current.length() + line.length() > config.perSize) {
                    current = new File(dir, System.currentTimeMillis() + ".alog");
                    trim(dir, config.maxDirSize);
                }
                try (FileWriter out = new FileWriter(current, true)) {
                    out.write(line);
                }
                if (lineListener != null) {
                    lineListener.a(current.getAbsolutePath(), line);
                }
            } catch (IOException ignored) {
                // a log line that cannot be written is dropped, as the SDK does
            }
        }
    }

    /** Deletes the oldest files while the folder is over its limit. */
    private static void trim(File dir, long maxDirSize) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; i < files.length && total > maxDirSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
