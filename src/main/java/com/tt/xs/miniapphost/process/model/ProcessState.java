package com.tt.xs.miniapphost.process.model;

/**
 * A mini-app process as the host's process option lists it (ProcessState).
 */
public class ProcessState {
    public String processName;
    public String appId;
}
