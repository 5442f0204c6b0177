package com.tt.xs.miniapphost.process.model;

/**
 * A mini-app process as the host's process option lists it (ProcessInfo).
 */
public class ProcessInfo {
    public String processName;
    public String appId;
}
