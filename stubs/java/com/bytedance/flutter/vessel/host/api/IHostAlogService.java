/*
 * Stand-in for the Vessel Flutter container's host API (com.bytedance.flutter.vessel.host.api):
 * the log service the host gives the Flutter side.
 */
package com.bytedance.flutter.vessel.host.api;

public interface IHostAlogService {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void verbose(String tag, String msg);
}
