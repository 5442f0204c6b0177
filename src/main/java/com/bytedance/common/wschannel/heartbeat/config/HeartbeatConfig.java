package com.bytedance.common.wschannel.heartbeat.config;

public class HeartbeatConfig
  implements com.bytedance.common.wschannel.heartbeat.model.HeartbeatModel<HeartbeatConfig>
{
  private long interval;
  private long timeout;
  
  public HeartbeatConfig() {}
  
  public HeartbeatConfig(long paramLong1, long paramLong2)
  {
    this.interval = paramLong1;
    this.timeout = paramLong2;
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
  
  void setInterval(long paramLong)
  {
    this.interval = paramLong;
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
