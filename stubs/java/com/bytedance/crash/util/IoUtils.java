/* Stand-in for the crash SDK's stream helper. */
package com.bytedance.crash.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
