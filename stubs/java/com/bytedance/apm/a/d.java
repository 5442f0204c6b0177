/*
 * Stand-in for the APM monitor SDK's facade (com.bytedance.apm), an outside monitor service no
 * registry serves. It keeps the records the app hands it (the last 500, for the app's own
 * inspection and the log) instead of sending them to a monitor server.
 */
package com.bytedance.apm.a;

/** Writes the log's buffer to its files before an upload. */
public interface d {
    void flushAlogDataToFile();
}
