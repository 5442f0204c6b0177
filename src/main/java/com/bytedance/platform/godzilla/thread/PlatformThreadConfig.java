/*
 * Holds optional parameters for the default, io, schedule and single pools. PlatformThreadPools
 * reads each getter when it builds a pool and uses built-in defaults wherever the getter returns
 * null.
 */
package com.bytedance.platform.godzilla.thread;

public final class PlatformThreadConfig {
  private PlatformThreadPools.ThreadPoolParams defaultConfig;
  private PlatformThreadPools.ThreadPoolParams ioConfig;
  private PlatformThreadPools.ThreadPoolParams scheduleConfig;
  private PlatformThreadPools.ThreadPoolParams singleConfig;

  public PlatformThreadPools.ThreadPoolParams getIoConfig() {
    return ioConfig;
  }

  public PlatformThreadPools.ThreadPoolParams getDefaultConfig() {
    return defaultConfig;
  }

  public PlatformThreadPools.ThreadPoolParams getScheduleConfig() {
    return scheduleConfig;
  }

  public PlatformThreadPools.ThreadPoolParams getSingleConfig() {
    return singleConfig;
  }
}
