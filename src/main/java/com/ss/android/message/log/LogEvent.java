/*
 * Plain mutable record of a log entry's category, tag, label, value, sequence and extra text.
 */
package com.ss.android.message.log;

final class LogEvent {
    public String category;
    public String tag;
    public String label;
    public long value;
    public long sequence;
    public String extra;
}
