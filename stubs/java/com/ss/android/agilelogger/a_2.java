/*
 * Stand-in for the ALog SDK's (com.ss.android.agilelogger) configuration: the log folder and its
 * size limits, made with the builder a.
 */
package com.ss.android.agilelogger;

import android.content.Context;

public final class a_2 {
    final Context context;
    final String logDirPath;
    final int maxDirSize;
    final int perSize;

    a_2(a builder) {
        context = builder.context;
        logDirPath = builder.logDirPath;
        maxDirSize = builder.maxDirSize;
        perSize = builder.perSize;
    }

    /** The folder the log files are written to. */
    public String aym() {
        return logDirPath;
    }

    public static final class a {
        final Context context;
        String logDirPath;
        int maxDirSize = 20 * 1024 * 1024;
        int perSize = 2 * 1024 * 1024;

        public a(Context context) {
            this.context = context;
        }

        /** The log folder. */
        public a pE(String dir) {
            logDirPath = dir;
            return this;
        }

        /** The largest size of the folder, in bytes. */
        public a mq(int size) {
            maxDirSize = size;
            return this;
        }

        /** The largest size of one file, in bytes. */
        public a mr(int size) {
            perSize = size;
            return this;
        }

        public a_2 ayn() {
            return new a_2(this);
        }
    }
}
