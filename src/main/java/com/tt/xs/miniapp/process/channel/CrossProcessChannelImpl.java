package com.tt.xs.miniapp.process.channel;

import com.tt.xs.miniapphost.process.channel.CrossProcessCallback;
import com.tt.xs.miniapphost.process.channel.CrossProcessChannel;
import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The callbacks waiting for cross-process answers, by callback id; an answer reaches its callback
 * once, and an answer for no waiting callback is dropped.
 */
public final class CrossProcessChannelImpl implements CrossProcessChannel {
    private final Map<Integer, CrossProcessCallback> callbacks = new ConcurrentHashMap<>();

    @Override
    public void dispatchResult(int callbackId, CrossProcessDataEntity data) {
        CrossProcessCallback callback = callbacks.remove(callbackId);
        if (callback != null) {
            callback.onResult(data);
        }
    }

    @Override
    public void register(CrossProcessCallback observer) {
        callbacks.put(observer.getCallbackId(), observer);
    }

    @Override
    public void unregister(int callbackId) {
        callbacks.remove(callbackId);
    }
}
