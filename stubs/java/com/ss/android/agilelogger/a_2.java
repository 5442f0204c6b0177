/* Stand-in for the ALog library's configuration: the log folder and its size limits. Built with a_2.a. */
package com.ss.android.agilelogger;

import android.content.Context;

import java.io.File;

public final class a_2 {
    private final String logDirPath;
    private final int maxDirSize;
    private final int perSize;

    a_2(String logDirPath, int maxDirSize, int perSize) {
        this.logDirPath = logDirPath;
        this.maxDirSize = maxDirSize;
        this.perSize = perSize;
    }

    /** The log folder. */
    public String aym() {
        return logDirPath;
    }

    public int getMaxDirSize() {
        return maxDirSize;
    }

    public int getPerSize() {
        return perSize;
    }

    /** The builder. */
    public static final class a {
        private final Context context;
        private String logDirPath;
        private int maxDirSize = 20 * 1024 * 1024;
        private int perSize = 2 * 1024 * 1024;

        public a(Context context) {
            this.context = context;
        }

        public a pE(String logDirPath) {
            this.logDirPath = logDirPath;
            return this;
        }

        public a mq(int maxDirSize) {
            this.maxDirSize = maxDirSize;
            return this;
        }

        public a mr(int perSize) {
            this.perSize = perSize;
            return this;
        }

        public a_2 ayn() {
            String dir = logDirPath != null ? logDirPath : new File(context.getFilesDir(), "alog").getPath();
            return new a_2(dir, maxDirSize, perSize);
        }
    }
}
