/*
 * The setters must run before load, which reads the context at once. The Helium app and audio type
 * are read later, when the package is installed. load builds the views and asks a
 * DownloadPresenter for the meta. The InstallCallback methods below receive each result: meta
 * success merges into the context's AppInfoEntity and starts a second presenter for the download
 * and install, and install success creates the TmgJsRuntime. jsRuntime stays null until then, so
 * the lifecycle methods that use it do nothing before. The destroyed flag is shared by every
 * callback.
 */
package com.tt.xs.gameview;

import android.app.Activity;
import android.content.Intent;

import com.lanrotec.Helium;
import com.lanrotec.HeliumApp;
import com.tt.xs.miniapp.JsRuntime;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.debug.VConsoleManager;
import com.tt.xs.miniapp.jsbridge.TmgJsRuntime;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.presenter.download.DownloadPresenter;
import com.tt.xs.presenter.download.InstallContract;
import com.tt.xs.util.params.MapValues;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * One game on screen: it asks for the game's meta, gets its package downloaded and installed,
 * starts the JS runtime on the engine app and loads game.js, reporting each step to the game
 * callback (meta and package failures as download errors, script failures as load errors); then
 * it passes the game's lifecycle on to the runtime and its overlay views.
 */
public final class MiniAppGameView implements GameViewController.GameViewHost, InstallContract.InstallCallback {
    private static final String TAG = "tma_XSGameView";

    private HeliumApp heliumApp;
    /**
     * Stays Default unless setHeliumApp gives another type; it is handed to the runtime when the
     * package is installed.
     */
    private Helium.AudioInterfaceType audioType = Helium.AudioInterfaceType.Default;
    private MiniAppContext miniAppContext;
    private GameCallback gameCallback;
    private GameViewController viewController;
    private JsRuntime jsRuntime;
    /**
     * Runs once game.js has loaded, after the game callback's onLoadGameReady.
     */
    private Runnable readyCallback;
    /**
     * Kept from load only so that onLoadGameReady can hand the same options back.
     */
    private HashMap<String, Object> launchOptions;
    /**
     * Set by onDestroy and checked by every download and load callback, so nothing reaches the
     * game callback after destroy. Being volatile, a write is seen by reads on other threads.
     */
    private volatile boolean destroyed;

    public void setHeliumApp(HeliumApp app, Helium.AudioInterfaceType type) {
        this.heliumApp = app;
        this.audioType = type;
    }

    public void setMiniAppContext(MiniAppContext miniAppContext) {
        this.miniAppContext = miniAppContext;
    }

    public void setGameCallback(GameCallback callback) {
        this.gameCallback = callback;
    }

    public void setReadyCallback(Runnable readyCallback) {
        this.readyCallback = readyCallback;
    }

    @Override
    public MiniAppContext getMiniAppContext() {
        return miniAppContext;
    }

    @Override
    public boolean isVConsoleSwitchOn() {
        // Needs setMiniAppContext first; the vConsole service is made on first use by getService.
        return miniAppContext.getService(VConsoleManager.class).isVConsoleSwitchOn();
    }

    @Override
    public void onStartGameRequested() {
        miniAppContext.getJsBridge().sendMsgToJsCore("onStartGame", "{}");
    }

    private String appId() {
        return miniAppContext.getAppInfo().appId;
    }

    /** Starts the game: meta, package, runtime, game.js. */
    public void load(HashMap<String, Object> options) {
        launchOptions = options;
        // The "debug" launch option is false when absent. It is written to the vConsole service
        // before the views are built.
        miniAppContext.getService(VConsoleManager.class).setVConsoleSwitchOn(MapValues.getBoolean(options, "debug", false));
        viewController = new GameViewController(this);
        viewController.initViews();
        Activity activity = miniAppContext.getCurrentActivity();
        // The presenter reports back to this object through the InstallCallback methods below. The
        // activity may be null, since the context keeps it only weakly.
        DownloadPresenter presenter = new DownloadPresenter(miniAppContext, this);
        presenter.requestAppInfo(activity, miniAppContext.getAppInfo(), miniAppContext.getSchema());
    }

    /**
     * The single exit for meta and package failures. It passes null as the third argument and is
     * dropped after destroy or without a callback.
     */
    private void downloadError(String message) {
        if (!destroyed && gameCallback != null) {
            gameCallback.onDownloadError(appId(), message, null);
        }
    }

    @Override
    public void requestAppInfoSuccess(AppInfoEntity info) {
        // The meta is copied field by field into the context's own entity rather than replacing
        // it. Anything already holding that object sees the new values.
        AppInfoEntity appInfo = miniAppContext.getAppInfo();
        appInfo.appName = info.appName;
        appInfo.icon = info.icon;
        appInfo.version = info.version;
        appInfo.versionCode = info.versionCode;
        appInfo.appUrls = info.appUrls;
        appInfo.md5 = info.md5;
        appInfo.domains = info.domains;
        appInfo.isLandScape = info.isLandScape;
        // The merge still happens after destroy; only the callback and the download are skipped.
        if (destroyed) {
            return;
        }
        if (gameCallback != null) {
            gameCallback.onDownloadStart(appId(), () -> false);
        }
        // A second presenter downloads and installs from the merged appInfo. Its progress, success
        // and install results come back through the methods below.
        new DownloadPresenter(miniAppContext, this).downloadInstall(miniAppContext.getCurrentActivity(), appInfo);
    }

    @Override
    public void requestAppInfoFail(String code, String reason) {
        // For example, code "500" and reason "timeout" give "meta request failed 500: timeout".
        downloadError("meta request failed " + code + ": " + reason);
    }

    @Override
    public void onCheckForUpdate(AppInfoEntity info) {
    }

    @Override
    public void mismatchHost() {
        downloadError("the game belongs to another host");
    }

    @Override
    public void showNotSupportView() {
        downloadError("the game needs a newer JS SDK");
    }

    @Override
    public void noPermission() {
        downloadError("the game may not be opened here");
    }

    @Override
    public void offline() {
        downloadError("the game is offline");
    }

    @Override
    public void metaExpired() {
        downloadError("the game's meta has expired");
    }

    @Override
    public void miniAppDownloadInstallProgress(int progress) {
        if (!destroyed && gameCallback != null) {
            gameCallback.onDownloadProgress(appId(), progress);
        }
    }

    @Override
    public void miniAppDownloadInstallFail(String errMsg, long appLaunchDurationFromAll) {
        // The launch duration is dropped; the presenter's text goes to the callback unchanged.
        downloadError(errMsg);
    }

    @Override
    public void onDownloadSuccess() {
        if (!destroyed && gameCallback != null) {
            gameCallback.onDownloadSuccess(appId());
        }
    }

    @Override
    public void miniAppInstallSuccess(long appLaunchDurationFromAll) {
        if (destroyed) {
            return;
        }
        // The runtime is made with the Helium app and audio type given to setHeliumApp.
        jsRuntime = new TmgJsRuntime(miniAppContext, heliumApp, audioType);
        jsRuntime.loadGameScript(new JsRuntime.LoadCallback() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadEnd() {
                if (destroyed) {
                    return;
                }
                // Order matters: the game callback learns the game is ready, with the launch
                // options, before readyCallback runs.
                if (gameCallback != null) {
                    gameCallback.onLoadGameReady(appId(), launchOptions);
                }
                if (readyCallback != null) {
                    readyCallback.run();
                }
            }

            @Override
            public void onLoadError(Throwable error) {
                if (!destroyed && gameCallback != null) {
                    // The text ends with the error's toString, so it shows both the exception
                    // class and its message.
                    gameCallback.onLoadGameError(appId(), "game.js failed: " + error, error);
                }
            }
        });
    }

    public void setDisplaySize(int width, int height) {
        // Read once into a local, so the null check and the call use the same runtime even if
        // onDestroy clears the field in between.
        JsRuntime runtime = jsRuntime;
        if (runtime != null) {
            // For example, 1080 by 1920 sends {"windowWidth":1080,"windowHeight":1920}.
            runtime.sendMsgToJsCore("onWindowResize", "{\"windowWidth\":" + width + ",\"windowHeight\":" + height + "}");
        }
    }

    public void onStart() {
        // The controller exists only after load, so onStart before load does nothing.
        if (viewController != null) {
            viewController.initDebugViews();
        }
    }

    public void onShow() {
        // The context's foreground state changes even when no runtime exists yet.
        miniAppContext.getForeBackgroundManager().onForeground();
        if (jsRuntime != null) {
            jsRuntime.onShow();
        }
    }

    public void onHide() {
        miniAppContext.getForeBackgroundManager().onBackground();
        if (jsRuntime != null) {
            jsRuntime.onHide();
        }
    }

    public void onResume() {
        if (viewController != null) {
            viewController.resume();
        }
    }

    public void onPause() {
        if (viewController != null) {
            viewController.pause();
        }
    }

    public void onDestroy() {
        // The flag is set first, so callbacks arriving during teardown are dropped.
        destroyed = true;
        if (viewController != null) {
            viewController.destroy();
        }
        if (jsRuntime != null) {
            jsRuntime.release();
            // Cleared so later lifecycle calls skip the released runtime.
            jsRuntime = null;
        }
    }

    /** The game keeps no back stack of its own: the press is the host's. */
    public boolean onBackPressed() {
        if (jsRuntime != null) {
            jsRuntime.sendMsgToJsCore("onBackPressed", "{}");
        }
        // Always false: JS hears of the press, but the host handles it.
        return false;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Goes to the process-wide delegate, not to anything tied to this game.
        return MiniAppDelegate.getInstance().dispatchActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        miniAppContext.getBrandPermissionUtils().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onMemoryWarning(int level) {
        if (jsRuntime != null) {
            // The level is boxed into a one-entry map, so level 2 sends {"level":2}.
            jsRuntime.sendMsgToJsCore("onMemoryWarning", new JSONObject(java.util.Collections.singletonMap("level", level)).toString());
        }
    }
}
