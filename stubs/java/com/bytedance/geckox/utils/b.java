/*
 * Stand-in for the Gecko offline-resource SDK: closing a stream, ignoring a failure to close.
 */
package com.bytedance.geckox.utils;

import java.io.Closeable;

public final class b {
    private b() {
    }

    public static void b(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // already closed or broken: nothing to do
            }
        }
    }
}
