/* Stand-in for the Tailor heap dump SDK: dumps the heap through Android's own dump; no shrinking. */
package com.bytedance.tailor;

import android.os.Debug;

import java.io.IOException;

public final class Tailor {
    private Tailor() {
    }

    public static void dumpHprofData(String path, boolean shrink) throws IOException {
        Debug.dumpHprofData(path);
    }
}
