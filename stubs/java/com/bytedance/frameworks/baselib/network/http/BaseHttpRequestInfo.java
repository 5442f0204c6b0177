/*
 * Stand-in for TTNet's base network library (com.bytedance.frameworks.baselib.network), an
 * outside SDK no registry serves.
 */
package com.bytedance.frameworks.baselib.network.http;

/** The metrics of a request, which the monitor hooks receive. */
public class BaseHttpRequestInfo {
    /** The request's log, as the network gathered it. */
    public String requestLog;
}
