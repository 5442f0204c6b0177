/*
 * Process-wide channel that forwards registration, removal and result dispatch to an
 * implementation created on first use. The single instance lives in the nested holder, so callers
 * reach it through ChannelHolder.instance because the constructor is private.
 */
package com.tt.xs.miniapphost.process.channel;

import com.tt.xs.miniapp.process.channel.CrossProcessChannelImpl;
import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;

public class CrossProcessChannelProxy implements CrossProcessChannel {

    private volatile CrossProcessChannel delegate;

    private CrossProcessChannelProxy() {
    }


    /**
     * Double-checked locking on the class lock: the volatile field lets later callers skip the
     * lock once the implementation exists, and the second check stops two racing threads from each
     * creating one.
     */
    private boolean ensureDelegate() {
        if (this.delegate == null) {
            synchronized (CrossProcessChannelProxy.class) {
                if (this.delegate == null) {
                    this.delegate = new CrossProcessChannelImpl();
                }
            }
        }
        return true;
    }


    @Override
    public void register(CrossProcessCallback observer) {
        if (!ensureDelegate()) {
            return;
        }
        this.delegate.register(observer);
    }

    @Override
    public void unregister(int callbackId) {
        if (!ensureDelegate()) {
            return;
        }
        this.delegate.unregister(callbackId);
    }

    /**
     * 分发消息
     *
     * @param callbackId
     * @param data
     */
    @Override
    public void dispatchResult(int callbackId, CrossProcessDataEntity data) {
        if (!ensureDelegate()) {
            return;
        }
        this.delegate.dispatchResult(callbackId, data);
    }


    public static final class ChannelHolder {
        public static CrossProcessChannelProxy instance = new CrossProcessChannelProxy();
    }
}
