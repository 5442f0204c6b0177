/*
 * Holds a heartbeat interval and timeout pair; createDisabled returns a nested subclass instance
 * fixed at interval -1 and timeout 5000, whatever values this object holds.
 */
package com.bytedance.common.wschannel.heartbeat.config;

public class HeartbeatConfig
  implements com.bytedance.common.wschannel.heartbeat.model.HeartbeatModel<HeartbeatConfig>
{
  private long interval;
  private long timeout;
  
  public HeartbeatConfig() {}
  
  public HeartbeatConfig(long interval, long timeout)
  {
    this.interval = interval;
    this.timeout = timeout;
  }
  
  public HeartbeatConfig createDisabled()
  {
    return new Disabled();
  }
  
  public long getInterval()
  {
    return this.interval;
  }
  
  public long getTimeout()
  {
    return this.timeout;
  }
  
  /**
   * Package-private, so the interval can only be changed after construction from within this
   * package; the timeout has no setter.
   */
  void setInterval(long interval)
  {
    this.interval = interval;
  }
  
  static final class Disabled
    extends HeartbeatConfig
  {
    private Disabled()
    {
      super(-1L, 5000L);
    }
  }
}
