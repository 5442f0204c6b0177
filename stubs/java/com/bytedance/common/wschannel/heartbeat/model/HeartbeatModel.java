/* Stand-in for the websocket channel SDK's heartbeat model: a heartbeat's settings, and their turned-off form. */
package com.bytedance.common.wschannel.heartbeat.model;

public interface HeartbeatModel<T> {
    T createDisabled();
}
