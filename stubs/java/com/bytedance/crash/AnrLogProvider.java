/* Stand-in for the crash SDK's reader of the system's ANR trace file. */
package com.bytedance.crash;

public interface AnrLogProvider {
    String get(String dir, String file);
}
