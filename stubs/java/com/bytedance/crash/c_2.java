/* Stand-in for the crash SDK's constants. */
package com.bytedance.crash;

public final class c_2 {
    private c_2() {
    }

    /** Steps of a report, as its events name them. */
    public static final class a {
        public static final String WQ = "crash_begin";
        public static final String WT = "upload_begin";

        private a() {
        }
    }
}
