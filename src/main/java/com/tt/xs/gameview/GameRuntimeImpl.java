/*
 * Hosts mini-games behind the GameRuntime interface. It checks, preloads and installs game
 * packages through the mini-app file and preload utilities, and it forwards host lifecycle and
 * system events to the MiniAppGameView registered for an appId in GameRegistry. loadGame is the
 * entry point: it takes or builds a schema and tears down any running instance with the same
 * appId. It then builds a fresh MiniAppContext and AppInfoEntity from the schema's query
 * parameters, registers a new view, wires the host callbacks into it and starts loading. Event
 * methods do nothing, or return false, for an appId with no registered view.
 */
package com.tt.xs.gameview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lanrotec.Helium;
import com.lanrotec.HeliumApp;
import com.tt.xs.util.params.MapValues;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.gameRecord.GameRecordManager;
import com.tt.xs.miniapp.manager.AppInfoManager;
import com.tt.xs.miniapp.manager.MiniAppFileUtils;
import com.tt.xs.miniapp.manager.MiniAppPreloadManager;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.LaunchReporter;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.appbase.listener.MiniAppPreloadStateListener;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.entity.MicroSchemaEntity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class GameRuntimeImpl implements GameRuntime {
  @Override
  public boolean isGamePackageDownloaded(String appId) {
    // Looks in the package cache under the host application context, so the answer does not depend
    // on whether any game is loaded.
    return MiniAppFileUtils.isPkgDownloaded(MiniAppManager.getInst().getApplicationContext(), appId);
  }

  @Override
  public void preloadGamePackage(String appId, final DownloadCallback downloadCallback) {
    // Calls made through the interface end up in the four-argument overload with launchType 0 and
    // loadType -1.
    preloadGamePackage(appId, 0, downloadCallback);
  }

  public void preloadGamePackage(String appId, int launchType, final DownloadCallback downloadCallback) {
    preloadGamePackage(appId, launchType, -1, downloadCallback);
  }

  public void preloadGamePackage(String appId, int launchType, int loadType, final DownloadCallback downloadCallback) {
    // Preloads with the fixed type 5, the same value loadGame later assigns to appInfo.type. Each
    // preload event is passed to the matching DownloadCallback method, and resume and stop have no
    // counterpart, so they are dropped. A null callback is allowed because every forwarding method
    // checks it first.
    MiniAppPreloadManager.preload(appId, 5, launchType, loadType, new MiniAppPreloadStateListener() {
      @Override
      public void onPreloadFinish(String appId) {
        if (downloadCallback != null) {
          downloadCallback.onDownloadSuccess(appId);
        }
      }

      @Override
      public void onPreloadProgress(String appId, int progress) {
        if (downloadCallback != null) {
          downloadCallback.onDownloadProgress(appId, progress);
        }
      }

      @Override
      public void onPreloadStart(String appId) {
        if (downloadCallback != null) {
          // The handle given to the host cannot cancel anything, because cancel always returns
          // false.
          downloadCallback.onDownloadStart(appId, new Cancelable() {
            @Override
            public boolean cancel() {
              //TODO 支持取消
              return false;
            }
          });
        }
      }

      @Override
      public void onPreloadFail(String appId, String errorMsg) {
        if (downloadCallback != null) {
          // The preload listener supplies only a message, so a new RuntimeException with no
          // message fills the throwable argument.
          downloadCallback.onDownloadError(appId, errorMsg, new RuntimeException());
        }
      }

      @Override
      public void onPreloadCancel(String appId) {
        if (downloadCallback != null) {
          downloadCallback.onDownloadCancel(appId);
        }
      }

      @Override
      public void onPreloadResume(String appId) {
      }

      @Override
      public void onPreloadStop(String appId) {
      }
    });
  }

  @Override
  public boolean installPkgFromAssets(String appId, String assetPkgPath, boolean debug) {
    // Here and in both installPkg overloads the fourth argument is false, and a result code of 0
    // or 1 counts as success while any other code counts as failure.
    int res = MiniAppFileUtils.installPkgFromAssets(MiniAppManager.getInst().getApplicationContext(), appId, assetPkgPath, false, debug);
    return res == 0 || res == 1;
  }

  @Override
  public boolean installPkg(String appId, File sourcePath, boolean debug) {
    int res = MiniAppFileUtils.installPkg(MiniAppManager.getInst().getApplicationContext(), appId, sourcePath, false, debug);
    return res == 0 || res == 1;
  }

  @Override
  public boolean installPkg(String appId, File source, File dest, boolean debug) {
    int res = MiniAppFileUtils.installPkg(MiniAppManager.getInst().getApplicationContext(), appId, source, false, debug);
    return res == 0 || res == 1;
  }

  @Override
  public void onGameStart(String appId, HashMap<String, Object> launchFrom) {
    MiniAppGameView gameHandler = GameRegistry.Holder.instance.getHandler(appId);
    if (gameHandler != null) {
      // Width and height come from launchFrom and default to 0 when absent. They are applied
      // before onStart and onShow, so launchFrom {width=1080, height=1920} gives a 1080x1920
      // display before the view starts.
      gameHandler.setDisplaySize(MapValues.getInt(launchFrom, "width", 0), MapValues.getInt(launchFrom, "height", 0));
      gameHandler.onStart();
      gameHandler.onShow();
    }
  }

  @Override
  public void onGamePaused(String appId) {
    MiniAppGameView gameHandler = GameRegistry.Holder.instance.getHandler(appId);
    if (gameHandler != null) {
      gameHandler.onPause();
    }
  }

  @Override
  public void onGameResume(String appId) {
    MiniAppGameView gameHandler = GameRegistry.Holder.instance.getHandler(appId);
    if (gameHandler != null) {
      gameHandler.onResume();
    }
  }

  @Override
  public void onGameViewShow(String appId) {
    MiniAppGameView gameHandler = GameRegistry.Holder.instance.getHandler(appId);
    if (gameHandler != null) {
      gameHandler.onShow();
    }
  }

  @Override
  public void onGameViewHide(String appId) {
    MiniAppGameView gameHandler = GameRegistry.Holder.instance.getHandler(appId);
    if (gameHandler != null) {
      gameHandler.onHide();
    }
  }

  @Override
  public void onGameDestroy(String appId) {
    // Teardown has two independent steps. The view is hidden, destroyed and unregistered, which
    // turns later event calls for this appId into no-ops. The MiniAppContext registered under the
    // same id is destroyed and unregistered. Each step is skipped on its own when its object is
    // missing, so an unknown appId does nothing.
    MiniAppGameView gameHandler = GameRegistry.Holder.instance.getHandler(appId);
    if (gameHandler != null) {
      gameHandler.onHide();
      gameHandler.onDestroy();
      GameRegistry.Holder.instance.unregister(appId);
    }
    MiniAppContext miniAppContext = MiniAppManager.getInst().getMiniAppContext(appId);
    if (miniAppContext != null) {
      miniAppContext.onDestroy();
      MiniAppManager.getInst().unregisterMiniAppContext(appId);
    }
  }

  @Override
  public void onGameDisplaySizeChanged(String appId, int width, int height) {
    MiniAppGameView gameHandler = GameRegistry.Holder.instance.getHandler(appId);
    if (gameHandler != null) {
      gameHandler.setDisplaySize(width, height);
    }
  }

  @Override
  public boolean onBackPressed(String appId) {
    MiniAppGameView gameHandler = GameRegistry.Holder.instance.getHandler(appId);
    if (gameHandler != null) {
      // Without a registered view the back press is reported as not consumed.
      return gameHandler.onBackPressed();
    }
    return false;
  }

  @Override
  public boolean onActivityResult(String appId, int requestCode, int resultCode, Intent data) {
    MiniAppGameView gameHandler = GameRegistry.Holder.instance.getHandler(appId);
    if (gameHandler != null) {
      return gameHandler.onActivityResult(requestCode, resultCode, data);
    }
    return false;
  }

  @Override
  public void onRequestPermissionsResult(String appId, int requestCode, String[] permissions, int[] grantResults) {
    MiniAppGameView gameHandler = GameRegistry.Holder.instance.getHandler(appId);
    if (gameHandler != null) {
      gameHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onMemoryWarning(String appId, int level) {
    MiniAppGameView gameHandler = GameRegistry.Holder.instance.getHandler(appId);
    if (gameHandler != null) {
      gameHandler.onMemoryWarning(level);
    }
  }

  @Override
  public void setFirstFrameCallback(String appId, Runnable firstFrameCallback) {
    MiniAppGameView gameHandler = GameRegistry.Holder.instance.getHandler(appId);
    if (gameHandler != null) {
      // The callback is stored only if the view already exists, so it must be set after loadGame
      // has registered the view for this appId; earlier calls have no effect.
      gameHandler.setReadyCallback(firstFrameCallback);
    }
  }

  @Override
  public void loadGame(final Activity context, String appId, HeliumApp app, final LoadCallback loadCallback, final DownloadCallback downloadCallback, HashMap<String, Object> options) {

    // A null options map is replaced with an empty one, so the later options.get calls cannot hit
    // null.
    if (options == null) {
      options = new HashMap<>();
    }
    final String appIdNew;
    String schema = null;
    boolean isFromSchema = false;// 是否从 Scheme 启动
    boolean isUseInsidePkg = false;// 是否使用内置包启动
    Object schemObj = null;

    // A schema counts only when the value is a String; any other type is treated as no schema.
    if (options != null && (schemObj = options.get("schema")) instanceof String) {
      schema = (String) schemObj;
    }

    if (!TextUtils.isEmpty(schema)) {
      isFromSchema = true;
      final MicroSchemaEntity microSchemaEntity = MicroSchemaEntity.parseFromSchema(schema);
      // On this path the appId argument is ignored, and the id parsed from the schema is used for
      // teardown and registration. isUseInsidePkg stays false.
      appIdNew = microSchemaEntity.getAppId(); // 当前启动的小游戏 AppId
    } else {
      appIdNew = appId;
      // 根据不同的参数，组装出小游戏的 Scheme
      boolean isTest = MapValues.getBoolean(options, "isTest", false);
      // isTest picks LATEST instead of CURRENT and also skips the built-in package check below.
      MicroSchemaEntity.VersionType versionType = isTest ? MicroSchemaEntity.VersionType.LATEST : MicroSchemaEntity.VersionType.CURRENT;
      MicroSchemaEntity.Host host = MicroSchemaEntity.Host.MICROGAME;
      HashMap<String, Object> customFields = new HashMap<>();
      JSONObject launchOption = MapValues.getJsonObject(options, "launchOption", null);
      if (launchOption != null) {
        customFields.put("extra", launchOption); // 扩展参数
      }
      // schemaExtra, when present, must be a Map whose bdp_log is a Map and whose scene is a
      // String, because the casts are unchecked and a mismatch throws out of loadGame.
      Map schemaExtra = (Map) options.get("schemaExtra");
      Map bdpLog = null;
      String scene = null;
      if(schemaExtra !=null){
        bdpLog = (Map) schemaExtra.get("bdp_log");
        scene = (String) schemaExtra.get("scene");
      }
      final MicroSchemaEntity microSchemaEntity = new MicroSchemaEntity.Builder()
              // 使用默认参数
              .protocol("sslocal")
              .host(host)
              .appId(appId)
              .versionType(versionType)
              .customFields(customFields)
              .bdpLog(bdpLog)
              .scene(scene)
              .build();
      // Serializing the built entity means both paths feed a schema string into the same parsing
      // steps below.
      schema = microSchemaEntity.toSchema();
      // 判断是否使用内置包打开
      if (!isTest) {
        isUseInsidePkg = MiniAppDelegate.getInstance().isUseInsidePkg(appId);
      }
    }

    // 切换游戏时需要重置游戏
    try {
      // Any existing view and context for this appId are destroyed before the new launch. A
      // failure there is only logged, so it does not stop the launch.
      onGameDestroy(appIdNew);
    }catch (Throwable t){
      AppBrandLogger.e("XSGameRuntime", t);
    }

    // 处理 contentView
    JSONObject launchOption = MapValues.getJsonObject(options, "launchOption", new JSONObject());
    if (launchOption != null) {
      if (launchOption.opt("contentView") != null) {
        // A contentView value must be a WeakReference. It is stored in the static
        // GameViewController.containerView, which every game shares.
        GameViewController.containerView = (WeakReference) launchOption.opt("contentView");
      }
      // The entry is removed so that later readers of this launchOption no longer see the view
      // reference.
      launchOption.remove("contentView");
    }

    // 初始化 MiniAppContext
    MiniAppContext miniAppContext = new MiniAppContext();
    miniAppContext.setCurrentActivity(context);
    // The context is registered under appIdNew, the same key onGameDestroy uses to find and
    // destroy it. Its schema and appInfo are attached only further down.
    MiniAppManager.getInst().registerMiniAppContext(appIdNew, miniAppContext);
    miniAppContext.setUseInsidePkg(isUseInsidePkg);
    miniAppContext.setLoadFromSchema(isFromSchema);
    AppInfoEntity appInfo = new AppInfoEntity();
    {
      // parseSchema must run first, because the meta step reads appInfo.isLocalTest from its
      // result. Query parameters are then applied in order: meta, then url only when no version
      // parameter exists, then inspect last.
      AppInfoManager.parseSchema(schema, appInfo);
      // 解析 Scheme 中的 Meta 字段
      Uri schemaUri = Uri.parse(schema);

      String meta = schemaUri.getQueryParameter("meta");
      if (!TextUtils.isEmpty(meta)) {
        AppInfoManager.parseAppInfoFromSchemaMeta(appInfo, meta, !appInfo.isLocalTest());
      }

      // 未指定 version 时解析 url 字段
      {
        String version = schemaUri.getQueryParameter("version");
        if (TextUtils.isEmpty(version)) {
          String url = schemaUri.getQueryParameter("url");
          if (!TextUtils.isEmpty(url)) {
            AppInfoManager.parseAppInfoFromSchemaInspectAlt(appInfo,url);
          }
        }
      }

      // 解析 inspect 字段
      String inspect = schemaUri.getQueryParameter("inspect");
      if (!TextUtils.isEmpty(inspect)) {
        AppInfoManager.parseAppInfoFromSchemaInspect(appInfo, inspect);
      }

    }

    appInfo.type = 5;

    // 将传入的 event_extra 合并到 appInfo.extra 的 event_extra 中
    try {
      // event_extra must be a JSONObject. Its keys are merged one by one into the event_extra
      // inside appInfo.extra, and incoming keys overwrite existing ones. For example, extra
      // {event_extra:{a:1}} plus {a:2,b:3} yields {event_extra:{a:2,b:3}}. appInfo.extra is
      // written only at the end, so any failure (wrong type or unparsable extra) is logged and
      // leaves it unchanged.
      JSONObject eventExtra = (JSONObject) options.get("event_extra");
      if (eventExtra != null) {
        JSONObject extra;
        if(appInfo.extra !=null){
           extra = new JSONObject(appInfo.extra);
        }else {
          extra = new JSONObject();
        }
        JSONObject event_extra = extra.optJSONObject("event_extra");
        if (event_extra == null) {
          extra.put("event_extra",eventExtra);
        }else {
          Iterator<String> events = eventExtra.keys();
          while (events.hasNext()){
            String event = events.next();
            event_extra.put(event,eventExtra.get(event));
          }
          extra.put("event_extra",event_extra);
        }
        appInfo.extra = extra.toString();
      }
    } catch (Exception e){
        AppBrandLogger.eWithThrowable("XSGameRuntime","bad para",e);
    }

    {
      // Schema and appInfo are attached only after all parsing and merging, so the context
      // receives the final appInfo.
      miniAppContext.setSchema(schema);
      miniAppContext.setAppInfo(appInfo);
      miniAppContext.setCurrentActivity(context);
    }

    // Game recording is set up with the new context before the view starts loading.
    GameRecordManager.Holder.INSTANCE.init(app, miniAppContext);

    MiniAppGameView miniAppGameView;

    try {
      miniAppGameView = new MiniAppGameView();
      // The view is registered before it is configured and loaded, so event calls that arrive
      // during loading already reach it.
      GameRegistry.Holder.instance.register(appIdNew, miniAppGameView);
      Helium.AudioInterfaceType type = Helium.AudioInterfaceType.Default;
      Object gameType = options.get("gameType");
      // Only the exact value "live" selects the LiveStream audio interface; any other value, or
      // none, keeps Default.
      if ("live".equals(gameType)) {
        type = Helium.AudioInterfaceType.LiveStream;
      }
      miniAppGameView.setHeliumApp(app, type);
      miniAppGameView.setMiniAppContext(miniAppContext);
      // Maps the view's events onto the host's two optional callbacks. Either callback may be
      // null, and a null throwable is replaced with a new RuntimeException before it is forwarded.
      miniAppGameView.setGameCallback(new GameCallback() {
        @Override
        public void onDownloadStart(String appId, Cancelable cancelable) {
          if (downloadCallback != null) {
            // As with preloading, the view's cancelable is not passed on, and the host receives a
            // handle that cannot cancel.
            downloadCallback.onDownloadStart(appId, new Cancelable() {
              @Override
              public boolean cancel() {
                return false;
              }
            });

          }
        }

        @Override
        public void onDownloadError(String appId, String errorMsg, Throwable throwable) {
          if (downloadCallback != null) {
            if (throwable == null) {
              throwable = new RuntimeException();
            }
            downloadCallback.onDownloadError(appId, errorMsg, throwable);
          }
        }

        @Override
        public void onDownloadCancel(String appId) {
          if (downloadCallback != null) {
            downloadCallback.onDownloadCancel(appId);
          }
        }

        @Override
        public void onDownloadProgress(String appId, int progress) {
          if (downloadCallback != null) {
            downloadCallback.onDownloadProgress(appId, progress);
          }
        }

        @Override
        public void onDownloadSuccess(String appId) {
          if (downloadCallback != null) {
            downloadCallback.onDownloadSuccess(appId);
          }
        }

        @Override
        public void onLoadGameReady(String appId, HashMap<String, Object> launchFrom) {
          if (loadCallback != null) {
            loadCallback.onLoadGameReady(appId, launchFrom);
          }
        }

        @Override
        public void onLoadGameError(String appId, String errorMsg, Throwable throwable) {
          if (loadCallback != null) {
            if (throwable == null) {
              throwable = new RuntimeException();
            }
            loadCallback.onLoadGameError(appId, errorMsg, throwable);
          }
        }
      });
      miniAppGameView.load(options);
    } catch (Throwable t) {
      // A failure during setup or load is logged, reported as a failed launch with its stack
      // trace, and rethrown. The view stays registered until a later onGameDestroy or loadGame for
      // the same appId clears it.
      AppBrandLogger.e("XSGameRuntime", t);
      LaunchReporter.report(appInfo, 0L, "fail", Log.getStackTraceString(t));
      throw t;
    }
  }
}
