package com.tt.xs.miniapphost.entity;

/**
 * Answer of a host option to the runtime (LocationResultEntity); the host's subclass carries its data.
 */
public class LocationResultEntity {
}
