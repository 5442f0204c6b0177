/*
 * Static entry point for cross-process calls. It wraps a type string and payload into a call
 * entity and hands it to a service created on first use, either asynchronously with a callback or
 * synchronously, returning the reply.
 */
package com.tt.xs.miniapphost.process.dispatch;

import com.tt.xs.miniapp.process.service.CrossProcessServiceImpl;
import com.tt.xs.miniapphost.process.channel.CrossProcessCallback;
import com.tt.xs.miniapphost.process.data.CrossProcessCallEntity;
import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.xs.miniapphost.process.service.CrossProcessService;

/**
 * 外部调用入口
 */
public class CrossProcessDispatcher {
    public static volatile CrossProcessService proxy;
    /**
     * Uses the same double-checked creation as the channel proxy. Because the field is public, a
     * service assigned before the first call is kept instead of the default implementation.
     */
    public static boolean ensureProxy() {
        if (proxy == null) {
            synchronized (CrossProcessDispatcher.class) {
                if (proxy == null) {
                    proxy = new CrossProcessServiceImpl();
                }
            }
        }
        return true;
    }
    public static void sendAsync(String type, CrossProcessDataEntity data, CrossProcessCallback callback) {
        if (!ensureProxy()) {
            return;
        }
        proxy.callAsync(new CrossProcessCallEntity(type, data), callback);
    }
    public static CrossProcessDataEntity sendSync(String type, CrossProcessDataEntity data) {

        if (!ensureProxy()) {
            return null;
        }

        // Returns whatever callSync gives back for the wrapped call.
        return proxy.callSync(new CrossProcessCallEntity(type, data));
    }
}
