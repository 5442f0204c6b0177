/*
 * Sets up the Flutter container stack once per process and routes between native and Flutter
 * screens. initFlutter gathers app identity values, starts the vessel services on one shared
 * thread pool, installs NativeRouteHandler, warms an engine keyed by the package name and sets how
 * that engine is destroyed. The warmed engine's plugin callback registers the loading platform
 * view, the generated plugins and the appInfo method channel held in ChannelBridge.
 * startFlutterActivity opens the container with the same package-name view token that initFlutter
 * warmed.
 */
package com.dallaren.android.eb.flutter.bridge

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.bytedance.flutter.VesselServiceInitializer
import com.bytedance.flutter.vessel.VesselManager
import com.bytedance.flutter.vessel.route.FlutterRouteIntentBuilder
import com.bytedance.flutter.vessel.route.INativeRouteHandler
import com.bytedance.flutter.vessel.route.RouteAppPlugin
import com.bytedance.flutter.vessel.route.RouteDestroyConfig
import com.bytedance.flutter.vessel.route.v2.FlutterEngineManager
import com.bytedance.flutter.vessel.route.viewbuilder.PluginRegisterCallback
import com.bytedance.router.SmartRouter
import com.selrirex.android.biz.DanceUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.flutter.FlutterContainerActivity
import com.dallaren.android.eb.flutter.bridge.api.IFlutterBridgeService
import com.dallaren.android.eb.flutter.loading.LoadingPlatformViewFactory
import com.ss.android.ugc.bytex.pthread.base.PThreadExecutorsUtils
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugins.GeneratedPluginRegistrant
import kotlin.jvm.JvmStatic

object FlutterServiceImpl : IFlutterBridgeService {

    const val TAG = "FlutterServiceImpl"

    /**
     * Set before any setup work runs, so a second call returns at once even if the first one threw
     * partway through.
     */
    private var isInited = false

    @JvmStatic
    fun getInst(): FlutterServiceImpl = this

    override fun initFlutter(application: Application) {
        Log.d(TAG, "initFlutter application=$application, isInited:$isInited")
        if (isInited) {
            return
        }
        isInited = true

        //初始化参数
        var paramsMap = HashMap<String, String>()
        // These values reach the vessel through the appInfo() override below. A null server device
        // id is sent as an empty string rather than left out.
        paramsMap.put("appId", AppConfigDelegate.aid.toString())
        paramsMap.put("appName", AppConfigDelegate.appName)
        paramsMap.put("appVersion", AppConfigDelegate.versionName)
        paramsMap.put("channel", AppConfigDelegate.channel)
        paramsMap.put("deviceId", AppConfigDelegate.serverDeviceId ?: "")
        paramsMap.put("updateVersionCode", AppConfigDelegate.updateVersionCode.toString())

        //初始化 service
        VesselServiceInitializer.initAllService(application)

        //初始化vessel
        val service = PThreadExecutorsUtils.newFixedThreadPool(5)
        // All three pool getters return the same five-thread pool, so CPU, IO and serial requests
        // share those five threads.
        VesselManager.getInstance().initVessel(object : VesselManager.InitParamsGetter() {

            override fun context(): Context = application

            override fun appInfo(): Map<String, String> = paramsMap

            override fun threadPoolGetter() = object : VesselManager.IThreadPoolGetter {

                override fun getCpuThreadPool() = service

                override fun getIOThreadPool() = service

                override fun getSerialThreadPool() = service
            }

            override fun monitorType(): Map<String, Int> {
                var map = HashMap<String, Int>()
                map.put(AppConfigDelegate.aid.toString(), 1)
                return map
            }
        }).initEngine(null)

        //初始化FlutterRouter
        initRouteApp()

        // 预初始化一个基线引擎
        preCreateFlutterEngine(application, application.packageName, null)

        // 指定默认配置的销毁策略
        RouteAppPlugin.setDestroyConfigProvider(RouteAppPlugin.IDestroyConfigProvider { s ->
            Log.d(TAG, "viewToken=$s")
            // Only the engine whose token is the package name, which is the engine warmed above
            // and used by startFlutterActivity, gets RouteDestroyConfig(-1). Returning null leaves
            // every other token to the router's defaults.
            if (application.packageName == s) {
                RouteDestroyConfig(-1) //销毁基线引擎
            } else {
                null //其他引擎，遵循FlutterRouter默认的销毁策略
            }
        })
    }

    /**
     * 注册插件
     */
    private fun registerWith(registry: PluginRegistry) {
        // The check is keyed by the container activity's canonical name, so a registry that
        // already has that plugin does not get the loading view factory registered a second time.
        if (registry.hasPlugin(FlutterContainerActivity::class.java.canonicalName)) {
            //保证该插件只注册一次
            return
        }

        var registrar = registry.registrarFor(FlutterContainerActivity::class.java.canonicalName)

        //注册loading view
        val factory = LoadingPlatformViewFactory(registrar.messenger())
        // Dart code must use this exact view type string to embed the loading view.
        registrar.platformViewRegistry().registerViewFactory("eb_flutter/loading_view", factory)
    }

    /**
     * 预初始化一个基线引擎，
     */
    private fun preCreateFlutterEngine(context: Context,
                                       viewToken: String,
                                       dynamicDillPath: String?) {
        // Registration order is the loading view first, then the generated plugins, then the
        // appInfo channel.
        val callback = object : PluginRegisterCallback() {
            override fun onPluginRegister(flutterEngine: FlutterEngine, pluginRegistry: PluginRegistry) {
                Log.d(TAG, "preCreateFlutterEngine viewToken=$viewToken")

                registerWith(pluginRegistry)

                GeneratedPluginRegistrant.registerWith(flutterEngine, pluginRegistry)

                // 注册 appInfo channel
                val registrar = pluginRegistry.registrarFor("eb.flutter/appInfo")
                // ChannelBridge.channel is a single shared slot, so each run of this callback
                // replaces it with a channel on the newest registry's messenger.
                ChannelBridge.channel = MethodChannel(registrar.messenger(), "eb.flutter/appInfo")
                ChannelBridge.channel.setMethodCallHandler(ChannelBridge(context))
            }
        }

        // The view token names the engine. initFlutter passes the package name and a null dill
        // path.
        FlutterEngineManager.getInstance().obtainFlutterEngine(context, viewToken, null, dynamicDillPath, callback)
    }


    override fun startFlutterActivity(activity: Activity, routerPath: String, params: HashMap<String, Any>) {
        Log.d(TAG, "startFlutterActivity routerPath=$routerPath, params=$params, activity.packageName=${activity.packageName}")
        // Using the package name as the view token ties the container to the engine that
        // initFlutter pre-created under that token.
        var intent = FlutterRouteIntentBuilder(activity, FlutterContainerActivity::class.java)
                .setRoute(routerPath)
                .setParams(params)
                .setViewToken(activity.packageName)
                .build()
        activity.startActivity(intent)
    }

    /**
     * 初始化FlutterRouter
     */
    private fun initRouteApp() {
        // From here on, the router sends native URLs to NativeRouteHandler.
        RouteAppPlugin.init(NativeRouteHandler)
    }

    /**
     * native主导的路由
     */
    object NativeRouteHandler : INativeRouteHandler {

        override fun handleNativeRoute(context: Context, url: String, extraArgs: Map<String, Any>?) {
            Log.d(TAG, "openUrl=$url，extraArgs=$extraArgs")
            if (!url.startsWith("sslocal://flutter?url=")) {
                return
            }
            val routerPath = url.substring("sslocal://flutter?url=".length)
            Log.d(TAG, "routerPath=$routerPath")

            // Routing is wrapped in a lambda so it can run at once or be deferred.
            val realRouter = {
                //路由到具体需要跳转的目标
                val route = SmartRouter.buildRoute(context, routerPath)
                if (extraArgs != null) {
                    // Only String, Int, Long, Short and Boolean values are forwarded, each through
                    // the withParam overload chosen by the smart cast. Values of any other type,
                    // such as Double or lists, are dropped.
                    for ((key, value) in extraArgs) {
                        if (value is String) {
                            route.withParam(key, value)
                        } else if (value is Int) {
                            route.withParam(key, value)
                        } else if (value is Long) {
                            route.withParam(key, value)
                        } else if (value is Short) {
                            route.withParam(key, value)
                        } else if (value is Boolean) {
                            route.withParam(key, value)
                        }
                    }
                }
                route.open()
            }

            // This is an exact string match, so a path with extra query text takes the immediate
            // branch.
            if (routerPath == "//dancer/dancePlayer") {
                // 目标模块插件加载完成之后再进行路由
                DanceUtil.checkPluginLoadState(context) { realRouter() }
            } else {
                realRouter()
            }
        }
    }
}
