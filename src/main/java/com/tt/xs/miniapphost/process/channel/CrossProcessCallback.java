/*
 * Base class for callbacks that receive results over the cross-process channel. Each instance
 * takes a fresh id from a shared counter when constructed.
 */
package com.tt.xs.miniapphost.process.channel;

import com.tt.xs.miniapphost.ProcessIdGenerator;
import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;

public abstract class CrossProcessCallback {
    private final int callbackId;

    public CrossProcessCallback() {
        // The id is fixed at construction and is the key the channel uses to route results and to
        // unregister.
        callbackId = ProcessIdGenerator.counter.incrementAndGet();
    }

    public int getCallbackId() {
        return callbackId;
    }

    /**
     * 注销事件
     */
    public void unregister() {
        // Removes this callback from the process-wide channel proxy by its id.
        CrossProcessChannelProxy.ChannelHolder.instance.unregister(callbackId);
    }

    /**
     * 回调接口
     *
     * @param data
     */
    public abstract void onResult(CrossProcessDataEntity data);
}
