/*
 * Runs a game in a HeliumApp engine on top of JsRuntime. The constructor gives the app the base
 * runtime's loader, calls start(), then gives it the handler and this object as settings provider.
 * run(ctx) stops with a load failure if the engine is gone, otherwise sets up the engine, loader
 * and app, injects nativeTMAConfig and signals context ready. loadGameScript then evaluates the
 * engine setup and game.js inside the JS scope, reporting start, end or error to the callback.
 */
package com.tt.xs.miniapp.jsbridge;

import android.util.Log;

import com.lanrotec.Helium;
import com.lanrotec.HeliumApp;
import com.lanrotec.jsbinding.JsContext;
import com.lanrotec.jsbinding.JsObject;
import com.lanrotec.jsbinding.JsScopedContext;
import com.tt.xs.miniapp.JsRuntime;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.debug.VConsoleManager;
import com.tt.xs.miniapp.errorcode.ErrorCode;
import com.tt.xs.miniapp.progress.ProgressManager;
import com.tt.xs.miniapp.util.MpTimeLineReporter;
import com.tt.xs.miniapphost.AppBrandLogger;

public final class TmgJsRuntime extends JsRuntime {
    private final HeliumApp app;
    private final Helium.AudioInterfaceType audioType;

    public TmgJsRuntime(MiniAppContext miniAppContext, HeliumApp app, Helium.AudioInterfaceType type) {
        super(miniAppContext);
        this.app = app;
        this.audioType = type;
        app.loader = mLoader;
        this.start();
        app.handler = mHandler;
        app.settingsProvider = this;
    }

    @Override
    public void run(JsScopedContext ctx) {
        AppBrandLogger.i("tma_JsTMGRuntime", "JsTMGRuntime run(ctx) start");
        if (mJsEngine == null) {
            AppBrandLogger.e("tma_JsTMGRuntime", "JsTMGRuntime released");
            // 加载game.js之前要判断Runtime有没有被销毁，避免Runtime已经销毁还在加载的问题
            mMiniAppContext.getLoadHelper().onLoadFail(ErrorCode.MAIN.GAME_IS_DESTROYED.getCode());
            return;
        }

        // 调用父类赋值全局context
        this.mJsContext = mJsEngine.getJsContext();
        // Timeline points bracket engine and loader setup so their duration is recorded.
        final MpTimeLineReporter reporter = mMiniAppContext.getService(MpTimeLineReporter.class);
        reporter.addPoint("setup_engine_begin");
        Helium.setupGame(app, audioType);
        // Loader setup uses app.context, so it runs after Helium.setupGame.
        mLoader.setup(app.context, this);
        reporter.addPoint("setup_engine_end");

        prepareRuntime();
        app.setup();

        // The config holds platform "android" and debug equal to the vConsole switch, set as a
        // global before any game script is evaluated.
        final JsObject config = ctx.createObject();
        config.set("platform", "android");
        config.set("debug", (mMiniAppContext.getService(VConsoleManager.class)).isVConsoleSwitchOn());
        ctx.global().set("nativeTMAConfig", config); // 注入Game.js环境

        // Called last, once the engine, app and global config are in place.
        onJsContextReady(ctx);
        AppBrandLogger.i("tma_JsTMGRuntime", "JsTMGRuntime run(ctx) end");
    }

    @Override
    public void cleanup() {
        this.app.cleanup();
        this.mLoader.cleanup();
    }

    /**
     * 加载game.js
     */
    @Override
    public void loadGameScript(final LoadCallback loadCallback) {
        this.runInJsScope(new JsContext.ScopeCallback() {
            @Override
            public void run(JsScopedContext context) {
                try {
                    if (loadCallback != null) {
                        loadCallback.onLoadStart();
                    }
                    final MpTimeLineReporter reporter = mMiniAppContext.getService(MpTimeLineReporter.class);
                    reporter.addPoint("load_game_js_begin");
                    // setupEngine() and loadScript('game.js') run in one eval, so a throw in
                    // either skips onLoadEnd.
                    context.eval("setupEngine();loadScript('game.js')", null);
                    reporter.addPoint("load_game_js_end");
                    if (loadCallback != null) {
                        loadCallback.onLoadEnd();
                    }
                } catch (Exception e) {
                    AppBrandLogger.stacktrace(Log.ERROR, "tma_JsTMGRuntime", e.getStackTrace());
                    if (loadCallback != null) {
                        loadCallback.onLoadError(e);
                    }
                    ProgressManager.reportError(mMiniAppContext.getAppInfo(), ErrorCode.JSCORE.TMG_GAME_JS_EXECUTE_ERROR.getCode()
                            , ErrorCode.JSCORE.TMG_GAME_JS_EXECUTE_ERROR.getDesc());
                }
            }
        });
    }

    @Override
    public String getCoreScriptName() {
        return "tmg-core.js";
    }
}
