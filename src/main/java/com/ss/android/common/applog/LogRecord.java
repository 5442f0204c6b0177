/*
 * Plain mutable record of one typed log value with its state and timestamps.
 */
package com.ss.android.common.applog;

final class LogRecord {
    public long id;
    public long timestamp;
    public int type;
    public String value;
    public int state;
    public long lastTime;
}
