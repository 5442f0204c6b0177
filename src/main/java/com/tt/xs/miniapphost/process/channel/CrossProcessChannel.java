/*
 * Contract for registering callbacks, removing them by id, and routing a result to the callback
 * registered under that id.
 */
package com.tt.xs.miniapphost.process.channel;

import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;

public interface CrossProcessChannel {
    void dispatchResult(int callbackId, CrossProcessDataEntity data);
    void register(CrossProcessCallback observer);
    void unregister(int callbackId);
}
