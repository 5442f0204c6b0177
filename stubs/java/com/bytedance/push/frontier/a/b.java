/* Stand-in for the push SDK: the app's callback of the long connection's state and channel events. */
package com.bytedance.push.frontier.a;

public interface b {
    void Dj();

    void a(com.bytedance.common.wschannel.app.b channelEvent);
}
