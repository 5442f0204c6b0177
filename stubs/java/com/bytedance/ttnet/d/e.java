/*
 * Stand-in for TTNet (com.bytedance.ttnet), the app's outside network SDK, which no registry
 * serves; the requests go through the retrofit stand-in to OkHttp.
 */
package com.bytedance.ttnet.d;

/**
 * A request's context: its timeouts in milliseconds (0 keeps the default), and what the network
 * fills in: the status, the remote IP and the try indexes.
 */
public class e {
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
    /** A download's speed limit in bytes a second (0 none), and how long a slow download is let run, in ms. */
    public long throttle_net_speed;
    public long protect_timeout;
    public int status;
    public String remoteIp;
    public int bbV;
    public int bbW;
}
