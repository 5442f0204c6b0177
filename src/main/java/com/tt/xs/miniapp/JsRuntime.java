package com.tt.xs.miniapp;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.lanrotec.jsbinding.JsContext;
import com.lanrotec.jsbinding.JsEngine;
import com.lanrotec.jsbinding.JsScopedContext;
import com.lanrotec.loader.Loader;
import com.lanrotec.loader.Resolver;
import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.frontendapiinterface.ApiRequest;
import com.tt.xs.frontendapiinterface.JsBridge;
import com.tt.xs.miniapp.impl.DefaultRequestFactory;
import com.tt.xs.miniapp.jsbridge.JsTimerHandler;
import com.tt.xs.miniapp.manager.bundle.BaseBundleManager;
import com.tt.xs.miniapp.msg.core.BaseSyncMsgCtrl;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.option.api.RequestOption;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

/**
 * An app's JS side: a JS thread with its engine, the loader the engine reads scripts through
 * (the SDK bundle's core script, then the app's package), its timers, and the bridge between JS and
 * the runtime's APIs. JS calls an API by name through invoke; an async API answers later through
 * returnAsyncResult, which calls ttJSBridge.invokeHandler(callbackId, result) in JS; events go to
 * JS through ttJSBridge.subscribeHandler(event, data).
 */
public abstract class JsRuntime implements JsBridge {
    /** Follows the loading of the game's main script. */
    public interface LoadCallback {
        void onLoadStart();

        void onLoadEnd();

        void onLoadError(Throwable error);
    }

    protected final MiniAppContext mMiniAppContext;
    protected final PackageLoader mLoader = new PackageLoader();
    protected volatile Handler mHandler;
    protected volatile JsEngine mJsEngine;
    protected volatile JsContext mJsContext;
    private HandlerThread thread;
    private JsTimerHandler timerHandler;

    protected JsRuntime(MiniAppContext miniAppContext) {
        this.mMiniAppContext = miniAppContext;
        miniAppContext.setJsBridge(this);
    }

    /** Starts the JS thread; the engine is made on it and run(context) follows. */
    protected void start() {
        thread = new HandlerThread("tma_js_" + mMiniAppContext.getAppInfo().appId);
        thread.start();
        mHandler = new Handler(thread.getLooper());
        timerHandler = new JsTimerHandler(thread.getLooper(), this);
        mHandler.post(() -> {
            mJsEngine = new JsEngine();
            // the engine reads the scripts a script loads (loadScript) through the package loader
            mJsEngine.setScriptLoader(mLoader);
            run(mJsEngine.getJsContext());
        });
    }

    /** Runs on the JS thread once the engine exists. */
    public abstract void run(JsScopedContext ctx);

    public abstract void cleanup();

    public abstract void loadGameScript(LoadCallback loadCallback);

    public abstract String getCoreScriptName();

    /** Evaluates the SDK's core script before the game's. */
    protected void prepareRuntime() {
        byte[] core = mLoader.loadSync(getCoreScriptName());
        if (core == null) {
            AppBrandLogger.e("tma_JsRuntime", "no core script", getCoreScriptName());
            return;
        }
        mJsContext.eval(new String(core), getCoreScriptName());
    }

    /** The JS context is set up; JS may call the runtime from now on. */
    protected void onJsContextReady(JsScopedContext ctx) {
        AppBrandLogger.i("tma_JsRuntime", "js context ready", mMiniAppContext.getAppInfo().appId);
    }

    public void runInJsScope(JsContext.ScopeCallback callback) {
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            JsContext context = mJsContext;
            if (context != null) {
                context.runInScope(callback);
            }
        });
    }

    /** Stops the timers, the JS thread and the engine. */
    public void release() {
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            cleanup();
            if (mJsEngine != null) {
                mJsEngine.release();
                mJsEngine = null;
            }
            mJsContext = null;
            thread.quitSafely();
        });
        mHandler = null;
    }

    public void setTimer(String timerType, int timerId, long delay) {
        timerHandler.setTimer(timerType, timerId, delay);
    }

    public void clearTimer(String timerType, int timerId) {
        timerHandler.clearTimer(timerType, timerId);
    }

    /**
     * JS calls an API: a sync API answers at once; an async one answers later through
     * returnAsyncResult with the callback id. The host's factory is asked first, then the
     * runtime's own. Returns the sync answer, or null.
     */
    public String invoke(String apiName, String args, int callbackId) {
        RequestOption.RequestFactory hostFactory = MiniAppDelegate.getInstance().getFactory();
        DefaultRequestFactory ownFactory = DefaultRequestFactory.INSTANCE;
        BaseSyncMsgCtrl sync = hostFactory == null ? null : hostFactory.createMsg(apiName, args);
        if (sync == null) {
            sync = ownFactory.createMsg(apiName, args);
        }
        if (sync != null) {
            sync.setMiniAppContext(mMiniAppContext);
            return sync.invokeSync();
        }
        ApiHandler handler = hostFactory == null ? null
                : hostFactory.createFrontend(apiName, args, callbackId, this::returnAsyncResult);
        if (handler == null) {
            handler = ownFactory.createFrontend(apiName, args, callbackId, this::returnAsyncResult);
        }
        if (handler != null) {
            handler.setMiniAppContext(mMiniAppContext);
            handler.execute();
            return null;
        }
        com.tt.xs.miniapphost.ApiHandler nativeApi = ownFactory.createNative(apiName, mMiniAppContext);
        if (nativeApi != null) {
            try {
                return nativeApi.act(args, result -> returnAsyncResult(callbackId, String.valueOf(result)));
            } catch (Exception e) {
                AppBrandLogger.e("tma_JsRuntime", apiName, e);
                return apiName + ":fail " + e;
            }
        }
        returnAsyncResult(callbackId, "{\"errMsg\":\"" + apiName + ":fail api is not supported in app\"}");
        return null;
    }

    private void callJs(String method, Object... args) {
        runInJsScope(context -> {
            for (Object arg : args) {
                if (arg instanceof Integer) {
                    context.push((Integer) arg);
                } else {
                    context.push(arg == null ? null : String.valueOf(arg));
                }
            }
            context.global().callMethod(method, args.length);
        });
    }

    @Override
    public void onHide() {
        if (timerHandler != null) {
            timerHandler.sendEmptyMessage(3);
        }
        sendMsgToJsCore("onAppHide", "{}");
    }

    @Override
    public void onShow() {
        if (timerHandler != null) {
            timerHandler.resume();
        }
        sendMsgToJsCore("onAppShow", "{}");
    }

    @Override
    public void invokeApi(String apiName, ApiRequest apiRequest, int callbackId) {
        callJs("ttJSBridge.invokeHandler", callbackId, String.valueOf(toJson(apiRequest)));
    }

    @Override
    public void sendMsgToJsCore(String eventName, String data) {
        callJs("ttJSBridge.subscribeHandler", eventName, data);
    }

    @Override
    public void sendMsgToJsCore2(String eventName, ApiRequest apiRequest) {
        callJs("ttJSBridge.subscribeHandler", eventName, String.valueOf(toJson(apiRequest)));
    }

    /**
     * A payload as JSON: its public fields that are set; its buffers (items) as __nativeBuffers__,
     * each {key, base64}, as the file APIs send them.
     */
    static JSONObject toJson(ApiRequest payload) {
        JSONObject json = new JSONObject();
        if (payload == null) {
            return json;
        }
        try {
            for (java.lang.reflect.Field field : payload.getClass().getFields()) {
                Object value = field.get(payload);
                if (value == null || java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                if (value instanceof java.util.List && field.getName().equals("items")) {
                    org.json.JSONArray buffers = new org.json.JSONArray();
                    for (Object item : (java.util.List<?>) value) {
                        com.tt.xs.miniapp.msg.payload.BufferEntry entry = (com.tt.xs.miniapp.msg.payload.BufferEntry) item;
                        buffers.put(new JSONObject().put("key", entry.key)
                                .put("base64", okio.ByteString.of(entry.value.duplicate()).base64()));
                    }
                    json.put("__nativeBuffers__", buffers);
                } else {
                    json.put(field.getName(), value);
                }
            }
        } catch (IllegalAccessException | org.json.JSONException e) {
            AppBrandLogger.e("tma_JsRuntime", "payload", e);
        }
        return json;
    }

    @Override
    public void sendMsgToJsCore(String eventName, String data, int relatedCallbackId) {
        callJs("ttJSBridge.subscribeHandler", eventName, data, relatedCallbackId);
    }

    @Override
    public void returnAsyncResult(int callbackId, String callbackData) {
        callJs("ttJSBridge.invokeHandler", callbackId, callbackData);
    }

    /**
     * The engine's loader: a key is a file of the SDK bundle in use, else of the app's package;
     * URLs are fetched; media are the app's package files copied to its temp folder.
     */
    public final class PackageLoader implements Loader {
        private volatile File bundleDir;

        public void setup(Context context, JsRuntime runtime) {
            bundleDir = BaseBundleManager.getCurrentBundleDir(context);
        }

        public void cleanup() {
            bundleDir = null;
        }

        @Override
        public byte[] loadSync(String key) {
            File dir = bundleDir;
            if (dir != null && !TextUtils.isEmpty(key)) {
                File file = new File(dir, key);
                if (file.isFile()) {
                    try {
                        return Files.readAllBytes(file.toPath());
                    } catch (Exception e) {
                        AppBrandLogger.e("tma_JsRuntime", "bundle read failed", key, e);
                    }
                }
            }
            return mMiniAppContext.getStreamLoader().loadBytes(key);
        }

        @Override
        public void load(String key, Resolver resolver) {
            byte[] bytes = loadSync(key);
            if (bytes == null) {
                resolver.reject(new java.io.FileNotFoundException(key));
            } else {
                resolver.resolve(bytes, 0, bytes.length);
            }
        }

        @Override
        public void loadUrl(String url, Resolver resolver) {
            com.tt.xs.miniapphost.thread.ThreadPools.longIO().execute(() -> {
                try (okhttp3.Response response = com.tt.xs.miniapp.ttapkgdecoder.HttpClients.httpClient
                        .newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                    byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
                    resolver.resolve(bytes, 0, bytes.length);
                } catch (Exception e) {
                    resolver.reject(e);
                }
            });
        }

        @Override
        public Uri loadMedia(String key) {
            File out = new File(mMiniAppContext.getFileManager().getTempDir(), key.replace('/', '_'));
            if (!out.isFile() && !mMiniAppContext.getStreamLoader().extractFile(key, out.getParent(), out.getName())) {
                return null;
            }
            return Uri.fromFile(out);
        }
    }
}
