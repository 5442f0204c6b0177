/* Stand-in for the websocket channel SDK: an event of a channel (its id and state) told to the app. */
package com.bytedance.common.wschannel.app;

public final class b {
    public final int channelId;
    public final int state;

    public b(int channelId, int state) {
        this.channelId = channelId;
        this.state = state;
    }
}
