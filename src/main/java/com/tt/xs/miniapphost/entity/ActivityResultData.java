package com.tt.xs.miniapphost.entity;

/**
 * Answer of a host option to the runtime (ActivityResultData); the host's subclass carries its data.
 */
public class ActivityResultData {
}
