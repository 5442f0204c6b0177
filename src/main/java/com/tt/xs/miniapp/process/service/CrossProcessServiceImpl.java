/*
 * Keeps two registries keyed by type name, one of sync handlers and one of async handlers, both
 * filled in the constructor. callSync looks up a sync handler and runs it on the caller's thread.
 * callAsync prefers an async handler; otherwise it registers the callback in the channel, runs the
 * sync path on a pool thread, and routes the answer back through the channel.
 */
package com.tt.xs.miniapp.process.service;

import android.content.Context;

import com.ss.android.ey.eduminigame.init.dependency.DataHandlerProvider;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.process.channel.CrossProcessCallback;
import com.tt.xs.miniapphost.process.channel.CrossProcessChannelProxy;
import com.tt.xs.miniapphost.process.data.CrossProcessCallEntity;
import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.xs.miniapphost.process.service.CrossProcessService;
import com.tt.xs.miniapphost.thread.ThreadPools;
import com.tt.xs.option.process.DataHandlerOption;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers cross-process calls in the host process. The runtime runs in the host's own process
 * here, so a call goes straight to the handler of its type; async answers come back through the
 * callback channel. The runtime's own handlers save preference values ("saveSpData") and give the
 * host's device info ("getDeviceInfo"); the host app's handlers come from its data handler option.
 */
public final class CrossProcessServiceImpl implements CrossProcessService {
    /**
     * Concurrent maps, since register is public and lookups happen both on callers' threads and on
     * pool threads.
     */
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, AsyncHandler> asyncHandlers = new ConcurrentHashMap<>();

    public CrossProcessServiceImpl() {
        register(new SaveSpDataHandler());
        register(new DeviceInfoHandler());
        // The host's handlers are registered after the runtime's own, so a host handler of type
        // saveSpData or getDeviceInfo replaces the runtime's.
        DataHandlerOption host = new DataHandlerProvider();
        for (Handler handler : host.createSyncHandlers()) {
            register(handler);
        }
        for (AsyncHandler handler : host.createAsyncHandlers()) {
            // Async handlers are put directly into their map, because register only fills the sync
            // map.
            asyncHandlers.put(handler.getType(), handler);
        }
    }

    public void register(Handler handler) {
        handlers.put(handler.getType(), handler);
    }

    @Override
    public CrossProcessDataEntity callSync(CrossProcessCallEntity call) {
        Handler handler = handlers.get(call.getType());
        // An unknown type is logged and answered with null rather than an error; on the async path
        // that null is what the callback receives.
        if (handler == null) {
            AppBrandLogger.w("CrossProcessService", "no handler for", call.getType());
            return null;
        }
        return handler.handle(call.getData());
    }

    @Override
    public void callAsync(final CrossProcessCallEntity call, final CrossProcessCallback callback) {
        AsyncHandler asyncHandler = asyncHandlers.get(call.getType());
        if (asyncHandler != null) {
            // An async handler receives the callback directly and is responsible for answering it;
            // nothing is registered in the channel.
            asyncHandler.handle(call.getData(), callback);
            return;
        }
        if (callback != null) {
            // The callback is registered before the task is queued, because dispatchResult removes
            // and answers only a callback that is already waiting; otherwise the answer would be
            // dropped.
            CrossProcessChannelProxy.ChannelHolder.instance.register(callback);
        }
        ThreadPools.Holder.INSTANCE.execute(() -> {
            CrossProcessDataEntity result = callSync(call);
            if (callback != null) {
                // The answer goes through the channel rather than straight to the callback, so a
                // callback unregistered in the meantime receives nothing.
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
            // Saving requires a context, data and a file name, checked in that order. The key and
            // value are passed to putString unchecked. commit writes synchronously, and its
            // boolean becomes the success field.
            boolean saved = context != null && data != null && data.getString("sp_data_file") != null
                    && context.getSharedPreferences(data.getString("sp_data_file"), Context.MODE_PRIVATE).edit()
                    .putString(data.getString("sp_data_key"), data.getString("sp_data_value")).commit();
            return new CrossProcessDataEntity.Builder().put("success", saved).build();
        }
    }

    /** Gives the host's device info: its device id, as the host's info has it. */
    static final class DeviceInfoHandler implements Handler {
        @Override
        public String getType() {
            return "getDeviceInfo";
        }

        @Override
        public CrossProcessDataEntity handle(CrossProcessDataEntity data) {
            JSONObject info = new JSONObject();
            try {
                // The device id is put as the host info has it; JSONObject.put with a null value
                // removes the key, so a null id leaves device_id out.
                info.put("device_id", MiniAppDelegate.getInstance().getHostInfo().deviceId);
            } catch (org.json.JSONException e) {
                // The JSONException is rethrown unchecked, so callSync's caller sees an exception
                // instead of a result.
                throw new IllegalArgumentException(e);
            }
            return new CrossProcessDataEntity.Builder().put("device_info", info).build();
        }
    }
}
