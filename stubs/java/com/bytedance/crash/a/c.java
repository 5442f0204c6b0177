/* Stand-in for the crash SDK's ALog flusher: writes the buffered log out before a crash collects it. */
package com.bytedance.crash.a;

public interface c {
    void flushAlogDataToFile();
}
