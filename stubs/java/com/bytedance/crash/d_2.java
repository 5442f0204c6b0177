/* Stand-in for the crash SDK's short entry for "ensure not reach here" reports: the same as NpthCore's. */
package com.bytedance.crash;

import java.util.Map;

public final class d_2 {
    private d_2() {
    }

    public static void ensureNotReachHere(Throwable throwable, String message, Map<String, String> data) {
        NpthCore.ensureNotReachHere(throwable, message, data);
    }

    public static void ensureNotReachHere(String message, Map<String, String> data) {
        NpthCore.ensureNotReachHere(message, data);
    }
}
