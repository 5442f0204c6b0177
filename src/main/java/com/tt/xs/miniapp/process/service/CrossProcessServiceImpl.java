package com.tt.xs.miniapp.process.service;

import android.content.Context;

import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.process.channel.CrossProcessCallback;
import com.tt.xs.miniapphost.process.channel.CrossProcessChannelProxy;
import com.tt.xs.miniapphost.process.data.CrossProcessCallEntity;
import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.xs.miniapphost.process.service.CrossProcessService;
import com.tt.xs.miniapphost.thread.ThreadPools;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers cross-process calls in the host process. The runtime runs in the host's own process
 * here, so a call goes straight to the handler of its type; async answers come back through the
 * callback channel. The runtime's own handler saves preference values ("saveSpData").
 */
public final class CrossProcessServiceImpl implements CrossProcessService {
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    public CrossProcessServiceImpl() {
        register(new SaveSpDataHandler());
    }

    public void register(Handler handler) {
        handlers.put(handler.getType(), handler);
    }

    @Override
    public CrossProcessDataEntity callSync(CrossProcessCallEntity call) {
        Handler handler = handlers.get(call.getType());
        if (handler == null) {
            AppBrandLogger.w("CrossProcessService", "no handler for", call.getType());
            return null;
        }
        return handler.handle(call.getData());
    }

    @Override
    public void callAsync(final CrossProcessCallEntity call, final CrossProcessCallback callback) {
        if (callback != null) {
            CrossProcessChannelProxy.ChannelHolder.instance.register(callback);
        }
        ThreadPools.Holder.INSTANCE.execute(() -> {
            CrossProcessDataEntity result = callSync(call);
            if (callback != null) {
                CrossProcessChannelProxy.ChannelHolder.instance.dispatchResult(callback.getCallbackId(), result);
            }
        });
    }

    /** Saves sp_data_value under sp_data_key in the preferences file sp_data_file. */
    static final class SaveSpDataHandler implements Handler {
        @Override
        public String getType() {
            return "saveSpData";
        }

        @Override
        public CrossProcessDataEntity handle(CrossProcessDataEntity data) {
            Context context = MiniAppManager.getInst().getApplicationContext();
            boolean saved = context != null && data != null && data.getString("sp_data_file") != null
                    && context.getSharedPreferences(data.getString("sp_data_file"), Context.MODE_PRIVATE).edit()
                    .putString(data.getString("sp_data_key"), data.getString("sp_data_value")).commit();
            return new CrossProcessDataEntity.Builder().put("success", saved).build();
        }
    }
}
