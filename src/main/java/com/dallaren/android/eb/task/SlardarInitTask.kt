/*
 * Runs as an app-module startup task that, through PerfWrapTask, sets AppLog's custom header and
 * starts SlardarHelper with an HTTP client, an admin flag read from local storage and two listener
 * objects. When onDeviceId is called, InitCompleteListener posts AppLogInitRunnable ten seconds
 * later. On non-x86 devices it also sets up Frankie, crash callbacks, model update checks, deep
 * links and the security SDK. It then queues PreloadRunnable on the common pool. ReachTopListener
 * reacts only to the "reach_top_java" report, clearing Fresco and Lottie memory caches on the UI
 * thread. The listeners are stateless singletons, so the device id travels only as a local value
 * into DeepLinkDepend and the push check.
 */
package com.dallaren.android.eb.task

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.airbnb.lottie.model.LottieCompositionCache
import com.bytedance.applog.monitor.b
import com.bytedance.common.utility.i
import com.bytedance.crash.CrashType
import com.bytedance.crash.m_2
import com.bytedance.frameworks.baselib.network.http.util.ProcessUtils
import com.bytedance.frankie.Frankie
import com.bytedance.lego.init.model.d
import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.ug.sdk.deeplink.DeepLinkApi
import com.bytedance.ug.sdk.deeplink.DeepLinkDependAbility
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend
import com.bytedance.ug.sdk.deeplink.interfaces.IExecutor
import com.bytedance.ug.sdk.deeplink.interfaces.INetwork
import com.selrirex.android.monitor.api.PrekTrackDelegate
import com.selrirex.android.monitor.api.http.TtNetHttpClient
import com.facebook.drawee.backends.pipeline.Fresco
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.device.RomDetector
import com.dallaren.android.eb.account.MetaSecReporter
import com.dallaren.android.eb.account.security.SecSdkInitializer
import com.dallaren.android.eb.gecko.ModelHotUpdateManager
import com.dallaren.android.eb.patch.PatchConfigHolder as HotfixConfig
import com.dallaren.android.eb.push.PushManager2
import com.dallaren.android.eb.store.api.ChannelConfig
import com.dallaren.android.eb.store.api.GeckoFileStoreManagerDelegator
import com.dallaren.android.eb.store.api.ILocalStoreApi
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.slardar.SlardarHelper
import com.dallaren.android.threadpool.PrekThreadPool
import com.dallaren.android.threadpool.uiThread
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.b_2
import com.ss.android.deviceregister.d_2

class SlardarInitTask : d(), Task {

    /**
     * Both fields point at object singletons, so every instance of this task hands SlardarHelper
     * the same listener objects.
     */
    private val initCompleteListener = InitCompleteListener
    private val reachTopListener = ReachTopListener

    private object InitCompleteListener: SlardarHelper.DeviceIdCallback {
        override fun onDeviceId(did: String?) {
            // A null id becomes an empty string, which later skips the push sync but is still
            // passed to DeepLinkDepend.
            val deviceId = did.orEmpty()
            // Falls back to the main looper when the calling thread has no looper, so the delayed
            // post always has a looper to run on.
            val mainLooper = Looper.myLooper() ?: Looper.getMainLooper()
            // 10000 ms: AppLogInitRunnable runs ten seconds after this callback, on the caller's
            // looper if it has one, otherwise on the main looper.
            Handler(mainLooper).postDelayed(AppLogInitRunnable, 10000)
            LogDelegator.d("SlardarInitTask", "onInitComplete deviceId=$deviceId")
            // On an x86 device, which has no native security or patch SDK, this whole block is
            // skipped, but the preload and the push sync below still run.
            if(!RomDetector.isX86Abi()) {
                // tryInit is called here, again after the device id sync below, and once more in
                // PreloadRunnable, each time through getInstance.
                SecSdkInitializer.getInstance().tryInit()
                SettingsManager.updateSettings(true)
                val application = AppConfigDelegate.application
                // Computed once from the application and passed into the Frankie config.
                val isMainProcess = ProcessUtils.isMainProcess(application)
                // Init Frankie hotfix and register crash callbacks
                LogDelegator.d("HotfixConfig", "now init frankie")
                Frankie.getInstance().init(HotfixConfig.FrankieConfigImpl(isMainProcess, application))
                // One handler object is registered for both the JAVA and the LAUNCH crash types.
                val crashCallback = HotfixConfig.CrashRescueHandler
                m_2.b(crashCallback, CrashType.JAVA)
                m_2.b(crashCallback, CrashType.LAUNCH)
                LogDelegator.d("HotfixConfig", "now start to loadPatch")
                // Called only after init on the same Frankie instance, so the config above is set
                // before patch loading starts.
                Frankie.getInstance().loadRemotePatch()
                // 模型自动更新检查
                ModelHotUpdateManager.autoCheckUpdate()

                // The device id as it stood when this callback ran is fixed into the deep-link
                // dependency object.
                val deepLinkDepend: IDeepLinkDepend = DeepLinkDepend(deviceId)
                val ability = DeepLinkDependAbility.Builder()
                    .withApplication(AppConfigDelegate.application)
                    .withDeepLinkDepend(deepLinkDepend)
                    .withService(IExecutor::class.java, DeepLinkExecutor())
                    .withService(INetwork::class.java, DeepLinkNetwork())
                    .build()
                // The debug flag is set before init, so it is already in place when init runs with
                // the built ability.
                DeepLinkApi.setDebug(AppConfigDelegate.isAdminMode())
                DeepLinkApi.init(ability)
                DeepLinkApi.referrerAndUploadForHuaWeiAsync(AppConfigDelegate.application, true)

                // Device ids are synced before the second tryInit and before the token is applied
                // with the did-iid-update reason.
                MetaSecReporter.syncDeviceIds()
                SecSdkInitializer.getInstance().tryInit()
                MetaSecReporter.applyToken("did-iid-update")
            }
            // Runs on every device, x86 included, and on the common pool rather than on the
            // calling thread.
            PrekThreadPool.common().submit(PreloadRunnable)

            // The push sync runs only with a non-empty id; a null or empty id skips it.
            if (!TextUtils.isEmpty(deviceId)) {
                PushManager2.syncDeviceInfo()
            }
            LogDelegator.d("设备id ------ ", deviceId)
        }

        /**
         * Posted with a ten-second delay from onDeviceId; it passes the app context and
         * AppLogReportCallback to b_2.a.
         */
        private object AppLogInitRunnable : Runnable {
            override fun run() {
                b_2.a(AppConfigDelegate.context, AppLogReportCallback)
            }

            object AppLogReportCallback : com.bytedance.applog.monitor.a {
                /**
                 * Logs each non-null item's event and JSON payload, then forwards them to
                 * onEventV3. Returns true for any non-empty list, even one holding only nulls, and
                 * false for a null or empty list.
                 */
                override fun w(list: MutableList<b?>?): Boolean {
                    return if (list != null && list.isNotEmpty()) {
                        for (reportData in list) {
                            if (reportData != null) {
                                com.ss.android.common.util.Logger.d(
                                    "[AppLogMonitor] reportData.event: ${reportData.event}, " +
                                        "reportData.jsonObject: ${reportData.LL}", null
                                )
                                com.ss.android.common.b.a.onEventV3(reportData.event, reportData.LL)
                            }
                        }
                        true
                    } else {
                        false
                    }
                }
            }
        }

        object PreloadRunnable : Runnable {
            override fun run() {
                // Two channel names, Lottie then rewards, are passed together as one batch.
                val channels = mutableListOf(
                        ChannelConfig.getLottieChannelName(),
                        ChannelConfig.getRewardsChannelName()
                )
                GeckoFileStoreManagerDelegator.preloadAfterColdStartSettingLoaded(channels)
                // Runs after the preload request, then applies the token with the cold_start
                // reason.
                SecSdkInitializer.getInstance().tryInit()
                MetaSecReporter.applyToken("cold_start")
            }
        }
    }

    private object ReachTopListener : SlardarHelper.ReportCallback {
        override fun onReport(event: String?) {
            // Any other event, null included, is ignored; comparing on the constant's side means a
            // null event cannot throw.
            if ("reach_top_java" == event) {
                // Both caches are cleared in one UI-thread block, Fresco first, then Lottie.
                uiThread {
                    Fresco.getImagePipeline().clearMemoryCaches()
                    LottieCompositionCache.getInstance()
                        .clear()
                }
            }
        }
    }

    override fun getModuleName(): String {
        return "app"
    }

    override fun getTaskName(): String {
        return "SlardarInitTask"
    }

    /**
     * Delegates to a PerfWrapTask built around this task instead of calling execute directly.
     */
    override fun run() {
       PerfWrapTask(this).run()
    }

    override fun execute() {
        d_2.j(false, true)
        AppLog.setCustomerHeader(PrekTrackDelegate.getHeader())
        // The SlardarListener is an empty anonymous object that overrides nothing; device-id and
        // report callbacks go to the two singleton listeners.
        SlardarHelper.init(
            TtNetHttpClient() as i,
            isAdminMode(),
            initCompleteListener,
            object : SlardarHelper.SlardarListener {},
            reachTopListener)
        // Logged at error level although it only reports the channel.
        Log.e("SlardarInitTask", "channel: ${AppConfigDelegate.channel}")
    }

    /**
     * Reads admin_send_log_to_et from the ex.sp.admin store; if impl returns no ILocalStoreApi,
     * admin mode defaults to true.
     */
    private fun isAdminMode() = impl(ILocalStoreApi::class)?.getBoolean("ex.sp.admin",
        "admin_send_log_to_et") ?: true

    companion object
}
