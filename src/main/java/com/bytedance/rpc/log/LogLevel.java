/*
 * Log levels from most to least verbose; comparisons use this declaration order.
 */
package com.bytedance.rpc.log;

public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    NONE
}
