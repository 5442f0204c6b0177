package com.tt.xs.miniapp.event;

/**
 * The JS SDK bundle load's log: each step appends a line, and the whole log is reported at the
 * end.
 */
public final class BundleLoadEvent {
    private BundleLoadEvent() {
    }

    public static final class Log {
        private final StringBuilder lines = new StringBuilder();

        public Log append(String line) {
            if (lines.length() > 0) {
                lines.append('\n');
            }
            lines.append(line);
            return this;
        }

        @Override
        public String toString() {
            return lines.toString();
        }
    }

    public static void report(Log log) {
        EventBuilder.create("mp_bundle_load", null).addParam("log", log == null ? "" : log.toString()).flush();
    }
}
