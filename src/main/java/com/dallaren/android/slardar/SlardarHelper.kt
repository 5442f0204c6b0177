/*
 * Wires the AppLog event stack, device registration, and the APM, crash-log and cloud-message
 * services into one process-wide singleton. init builds a SlardarAppConfig from AppConfigDelegate,
 * stores the caller's callbacks, registers DeviceRegistrationListener and starts AppLog. Nothing
 * else starts until the device register reports a non-empty server device id. Either listener
 * callback then calls initSlardar, which a synchronized flag lets run once; it hands the id to
 * DeviceIdCallback, sets up cloud-message pulling and the ALog collector, and configures APM on
 * the UI thread. The nested objects and classes are adapters handed to those libraries, and they
 * read the AppLog statics and the stored callbacks.
 */
package com.dallaren.android.slardar

import android.accounts.Account
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.bytedance.apm.trace.d
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.i
import com.bytedance.crash.m_2
import com.bytedance.memory.MemoryWidget
import com.bytedance.memory.model.MemoryWidgetConfig
import com.bytedance.services.apm.api.a
import com.bytedance.tailor.Tailor
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.slardar.appLog.AppInfoProvider
import com.dallaren.android.slardar.appLog.DeviceIdHolder
import com.dallaren.android.slardar.crash.CrashParamsProvider
import com.dallaren.android.threadpool.uiThread
import com.ss.android.agilelogger.ALog
import com.ss.android.common.applog.AppConfig
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.ApplogServiceImpl
import com.ss.android.common.applog.EventVerifier
import com.ss.android.common.applog.s
import com.ss.android.deviceregister.DeviceRegister
import com.ss.android.deviceregister.service.RegisterController
import org.json.JSONObject
import java.io.File

object SlardarHelper {
    /**
     * Built afresh on every init call and passed to AppInfoProvider.getInstance; nothing else in
     * this object reads it.
     */
    private var appConfig: SlardarAppConfig? = null

    /**
     * Read once in initSlardar: when true, EventVerifier gets its upload host and is enabled.
     */
    private var logToBytedance: Boolean = false
    private var networkClient: i? = null
    private var deviceIdCallback: SlardarHelper.DeviceIdCallback? = null
    /**
     * Public and read at each report, so ReportForwarder sends to whichever callback is set at
     * that moment; a null value drops the message.
     */
    var reportCallback: SlardarHelper.ReportCallback? = null
    /**
     * Set together with a local flag under a lock in initSlardar and never cleared, so only the
     * first device-id event in a process runs the setup.
     */
    private var initialized = false // wether init methods have been called
    private var mDebug: Boolean = false
    /**
     * One instance, registered with RegisterController in init; its callbacks are what trigger
     * initSlardar.
     */
    private val deviceRegisterListener = SlardarHelper.DeviceRegistrationListener()

    /**
     * Evaluated when this object is first touched, so AppConfigDelegate.application must be
     * available before any member of SlardarHelper is used.
     */
    val application: Application = AppConfigDelegate.application

    private var slardarListener: SlardarHelper.SlardarListener? = null
    /**
     * A second call throws IllegalStateException at the "please call before init" check, after the
     * listener and client setup above it have already run again.
     */
    fun init(
        networkClient: i,
        logToBytedance: Boolean,
        deviceIdCallback: SlardarHelper.DeviceIdCallback,
        slardarListener: SlardarHelper.SlardarListener,
        reportCallback: SlardarHelper.ReportCallback
    ) {
        // manifestVersion and manifestVersionCode reuse versionName and versionCode instead of
        // separate values.
        this.appConfig = SlardarAppConfig(
            pid = AppConfigDelegate.pid,
            aid = AppConfigDelegate.aid,
            appName = AppConfigDelegate.appName,
            feedBackAppKey = AppConfigDelegate.feedBackAppKey,
            versionName = AppConfigDelegate.versionName,
            versionCode = AppConfigDelegate.versionCode,
            updateVersionCode = AppConfigDelegate.updateVersionCode,
            manifestVersion = AppConfigDelegate.versionName,
            manifestVersionCode = AppConfigDelegate.versionCode,
            channel = AppConfigDelegate.channel
        )
        this.logToBytedance = logToBytedance
        this.networkClient = networkClient
        this.deviceIdCallback = deviceIdCallback
        this.slardarListener = slardarListener
        this.reportCallback = reportCallback
        // appConfig was assigned just above, so this block runs and it is that fresh config.
        this.appConfig?.let {
            //1. set network client
            i.a(networkClient)

            //set device register listener
            RegisterController.register(deviceRegisterListener)

            //set app log
            val isBoe = AppConfigDelegate.isUseBoe
            // With isUseBoe, these explicit endpoints replace the defaults.
            val urlConfig = if (isBoe) {
                AppConfig(
                    arrayOf("https://collect.example/service/2/app_log/",
                        "https://collect-backup.example/service/2/app_log/"),
                    arrayOf("https://realtime.example/service/2/app_log/",
                        "https://realtime-backup.example/service/2/app_log/"),
                    arrayOf("http://register.staging.example/service/2/device_register/"),
                    "http://register.staging.example/service/2/app_alert_check/",
                    "https://collect.example/service/2/log_settings/",
                    arrayOf("https://collect.example/service/2/app_log/",
                        "https://collect-backup.example/service/2/app_log/"),
                    "https://collect.example/service/2/log_settings/",
                    "https://profile.example")
            } else {
                AppConfig.DEFAULT
            }

            val context: Context = AppConfigDelegate.context
            val appContext: com.ss.android.common.AppInfoProvider = AppInfoProvider.getInstance(AppConfigDelegate.context, it)
            // This check sits right after i.a(networkClient) and fails init with
            // IllegalArgumentException while i.Sm still holds a com.bytedance.common.utility.d
            // instance.
            if (i.Sm is com.bytedance.common.utility.d) {
                throw IllegalArgumentException("net work client is not set")
            }
            // These two statics are assigned before the checks below, so a failing check leaves
            // them set while AppLog itself never starts.
            AppLog.sAppInfo = appContext
            AppLog.sSwitchController = AppLogConfigCallback()
            val channel = appContext.channel
            // The channel is read back from AppInfoProvider, not from AppConfigDelegate, so an
            // empty channel there fails init here.
            if (TextUtils.isEmpty(channel)) {
                throw IllegalArgumentException("channel in appContext can not be empty")
            }
            if (AppLog.sInstance != null) {
                throw IllegalStateException("please call before init")
            }
            if (TextUtils.isEmpty(context.packageName)) {
                throw IllegalArgumentException("packageName from context can not be empty")
            }
            if (TextUtils.isEmpty(appContext.version)) {
                throw IllegalArgumentException("getVersion from appContext can not be empty")
            }
            // The endpoint set is installed only after every check has passed, and before
            // AppLog.getInstance.
            AppLog.sAppConfig = urlConfig
            // Starts the log stack (its reaper starts the device register); from here on the
            // "please call before init" check throws.
            AppLog.getInstance(context)
            // The flag is set first and handleCachedData called second; both run only when no
            // check above threw.
            ApplogServiceImpl.isServicePrepared = true
            ApplogServiceImpl.handleCachedData()
        }


        // Runs only if the AppLog block did not throw. Any exception here, such as a missing
        // phone-state permission or a failed cast, is logged, and DeviceIdHolder.deviceId keeps
        // its previous value.
        try {
            DeviceIdHolder.deviceId =
                (AppConfigDelegate.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
        } catch (exception: Exception) {
            LogDelegator.e("DeviceInfoManager", "get deviceId error " + exception.message)
        }
    }


    class DeviceRegistrationListener : DeviceRegister.Callback {
        /**
         * Only logs; the message labels isUpdate as noPreviousDid.
         */
        override fun onConfigRefresh(success: Boolean, isUpdate: Boolean) {
            LogDelegator.d(
                tag = "SlardarHelper",
                msg = "onRemoteConfigUpdate success = $success,noPreviousDid = $isUpdate"
            )
        }

        override fun onReady(success: Boolean) {
            LogDelegator.d(tag = "SlardarHelper", msg = "onDidLoadLocally success = $success")
            val did = AppLog.getServerDeviceId()

            // Setup needs both a successful local load and a non-empty server device id; for
            // example, success=true with an empty id does nothing and waits for a later callback.
            if (success && !did.isNullOrEmpty()) {
                //有did，初始化slardar
                initSlardar(SlardarHelper)
            }
        }

        override fun onDeviceIdUpdated(did: String?, iid: String?) {
            LogDelegator.d(
                tag = "SlardarHelper",
                msg = "onDeviceRegistrationInfoChanged did = $did, iid = $iid"
            )
            // The did argument is only logged; the decision rereads AppLog.getServerDeviceId, and
            // repeat calls are absorbed by the initialized flag in initSlardar.
            val serverDeviceId = AppLog.getServerDeviceId()

            if (!serverDeviceId.isNullOrEmpty()) {
                //有did，初始化slardar
                initSlardar(SlardarHelper)
            }
        }

    }

    /**
     * Called at most once per process, from initSlardar, with the server device id read at that
     * moment.
     */
    interface DeviceIdCallback {
        fun onDeviceId(did: String?)
    }

    interface SlardarListener {

    }

    /**
     * Posted with a 10000 ms delay on the main looper when ALog was not ready during initSlardar;
     * there is no further retry, and initAlogCollector still returns early if ALog is not ready
     * then.
     */
    private object AlogInitTask2 : Runnable {
        override fun run() {
            SlardarHelper.initAlogCollector()
        }
    }


    interface ReportCallback {
        fun onReport(data: String?)
    }

    /**
     * Registered on the common config at the end of initSlardar; each message goes to the current
     * reportCallback.
     */
    private object ReportForwarder : com.bytedance.apm.g.c {

        override fun aB(msg: String?) {
            reportCallback?.onReport(msg)
        }

    }

    /**
     * Acts only in admin mode, passing versionName, "-", channel and the activity class name as
     * one text, e.g. "1.2-beta onActivityLeaked:  com.x.MainActivity".
     */
    private object ActivityLeakListener : com.bytedance.apm.j.a.b {
        override fun c(activity: Activity?) {
            if (AppConfigDelegate.isAdminMode) {
                a.ensureNotReachHere(AppConfigDelegate.versionName + "-" + AppConfigDelegate.channel + " onActivityLeaked:  " + activity!!.javaClass.name)
            }
        }
    }


    private class CommonParamsProvider : com.bytedance.apm.core.b {

        /**
         * Returns AppLog's user id as a Long through parseLong, which throws NumberFormatException
         * for a non-numeric string.
         */
        override fun go(): Long {
            return java.lang.Long.parseLong(AppLog.getUserId());
        }

        /**
         * Builds a new map on each call, so each caller gets its own copy filled by
         * s.putCommonParams.
         */
        override fun getCommonParams(): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            s.putCommonParams(params, true)
            return params
        }

        override fun getSessionId(): String {
            return AppLog.dtR
        }
    }

    /**
     * Handed to the crash collector in initAlogCollector; it calls ALog.flush before ALog.a(null).
     */
    private object AlogFlusher : com.bytedance.crash.a.c {
        override fun flushAlogDataToFile() {
            ALog.flush()
            ALog.a(null as ALog.b?)
        }
    }

    private class CloudMessageProvider : com.monitor.cloudmessage.a.c {
        /**
         * Carries the result of the last b call into aoF, so aoF answers for the most recent
         * query.
         */
        private var alogFiles: List<String>? = null

        /**
         * Reports success when the last query found files; otherwise the message says that no ALog
         * files were found locally for that time range.
         */
        override fun aoF(): com.monitor.cloudmessage.b.b? {
            val hasFiles = !alogFiles.isNullOrEmpty()
            return com.monitor.cloudmessage.b.b.a(hasFiles, if (hasFiles) "" else "本地未找到该时间段的ALog日志文件", null)
        }

        override fun b(startTime: Long, endTime: Long, params: JSONObject): List<String>? {
            // Only a range with startTime < endTime queries ALog; an empty or reversed range, e.g.
            // start=end=5000, returns whatever the previous call left, which is null before any
            // query.
            if (startTime < endTime) {
                ALog.flush()
                ALog.a(null as ALog.b?)

                try {
                    // Blocks the calling thread for one second after flushing and before the files
                    // are listed; an interrupt is printed and the listing still proceeds.
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                alogFiles = ALog.aj(startTime, endTime)
            }

            return alogFiles
        }
    }

    private object HprofDumper : MemoryWidgetConfig.a {
        /**
         * Any failure, including the NullPointerException from file!! on a null file, is caught
         * and reported as false.
         */
        override fun ad(file: File?): Boolean {
            return try {
                Tailor.dumpHprofData(file!!.absolutePath, true)
                true
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                false
            }
        }
    }

    private fun initAlogCollector() {
        // Both ALog.drM and m_2.TJ must be true; otherwise the method returns silently.
        if (!ALog.drM || !m_2.TJ) {
            return
        }
        LogDelegator.d("SlardarHelper", "ALogCollector initALogCollectorImpl enableALogCollector")
        m_2.a(ALog.drK.aym(), SlardarHelper.AlogFlusher, com.bytedance.crash.a.b())
    }

    internal class AppLogConfigCallback : AppLog.ConfigSwitch {
        /**
         * Report switching is allowed only outside admin mode; upload and filtering are always
         * allowed.
         */
        override fun allowReportSwitch(): Boolean {
            return !AppConfigDelegate.isAdminMode
        }

        override fun allowUpload(): Boolean {
            return true
        }

        override fun allowFilter(): Boolean {
            return true
        }

    }

    /**
     * Public and not called from init or initSlardar, so the caller decides when crash collection
     * starts.
     */
    fun initCrash() {
        m_2.a(AppConfigDelegate.context, CrashParamsProvider(), true, true, true)
    }

    private fun initCloudMessage() {
        val pullStrategy = CloudMessageProvider()
        // Both branches hand over the same new provider: it is registered on aoz() when a_2.Pw is
        // true, and otherwise stored in a_2.czA.
        if (com.monitor.cloudmessage.a_2.Pw) {
            com.monitor.cloudmessage.a_2.aoz().a(pullStrategy)
        } else {
            com.monitor.cloudmessage.a_2.czA = pullStrategy
        }
    }

    fun initSlardar(slardarHelper: SlardarHelper) {
        var init = false
        // The check-and-set happens under the class lock, but the setup runs outside it, so a
        // concurrent second caller returns at once instead of waiting for the first to finish.
        synchronized(SlardarHelper::class.java) {
            if (!initialized) {
                init = true
                initialized = true
            }
        }
        if (!init) {
            return
        }
        LogDelegator.d(
            "SlardarHelper",
            "initSlardar start in thread " + Thread.currentThread().name
        )

        // Reached only past the once-only gate, so the callback sees one device id per process.
        if (SlardarHelper.deviceIdCallback != null) {
            SlardarHelper.deviceIdCallback?.onDeviceId(AppLog.getServerDeviceId())
        }

        slardarHelper.initCloudMessage()
        // If ALog is ready the collector starts at once; if not, one retry runs after 10000 ms on
        // the main looper.
        if (ALog.drM) {
            slardarHelper.initAlogCollector()
        } else {
            Handler(Looper.getMainLooper()).postDelayed(AlogInitTask2,
                10000)
        }
        if (SlardarHelper.logToBytedance) {
            EventVerifier.getInstance().setHost("https://upload.example")
            EventVerifier.getInstance().setEnable(true, AppConfigDelegate.context)
        }

        // The APM setup and the common config are separate steps inside this block, and only the
        // first is wrapped in try.
        uiThread {
            //init APM
            try {
                val trace = d()
                    .V(true)
                    .P(1200)

                val appConfig: com.bytedance.apm.config.b.a = com.bytedance.apm.config.b.fC()
                    .a(
                        com.bytedance.apm.f.c.a().let {
                            it.hp().let {
                                it.ho().let {
                                    it.hq().let {
                                        it.Z(
                                            10000L
                                        )
                                    }.hr()
                                }
                            }
                        }
                    )
                appConfig.F(1000)
                appConfig.G(1)
                appConfig.J(30000L)
                appConfig.G(true)
                appConfig.I(1000L)
                appConfig.H(AppConfigDelegate.isDebug)
                appConfig.a(com.bytedance.apm.config.a.a_2(null)
                    .B(false)
                    .C(false)
                    .F(60000L)
                    .D(true)
                    .a(ActivityLeakListener)
                    .fl())
                com.bytedance.apm.a_2.a.rx.a(trace)
                    .a (application, appConfig.fD())
            } catch (ignore: Throwable) {
                // In debug builds an APM setup failure is rethrown, which also skips the
                // common-config step after it; otherwise it is logged, with empty text when the
                // message is null, and setup continues.
                if (AppConfigDelegate.isDebug) {
                    throw ignore
                }
                LogDelegator.e("SlardarHelper", ignore.message ?: "")
            }
                val commonConfig = com.bytedance.apm.config.d.a()
                // aid comes from AppLog.sAppInfo, which init set, while the version fields come
                // from AppConfigDelegate.
                commonConfig.l("aid", AppLog.sAppInfo.aid.toString())
                commonConfig.l(
                    "app_version",
                    AppConfigDelegate.versionName
                )
                commonConfig.l(
                    "update_version_code",
                    AppConfigDelegate.updateVersionCode.toString()
                )
                commonConfig.a(com.monitor.cloudmessage.b_2())
                // The device id is read again at this point, not taken from the listener callback.
                commonConfig.an(AppLog.getServerDeviceId())
                commonConfig.I(true)
                commonConfig.K(2500L)
                commonConfig.K(true)
                if (mDebug) {
                    commonConfig.J(true)
                }
                commonConfig.b(CommonParamsProvider())
                // The inverse of admin mode, matching allowReportSwitch in AppLogConfigCallback.
                commonConfig.L(!AppConfigDelegate.isAdminMode)


            val builder: MemoryWidgetConfig.Builder =
                MemoryWidgetConfig.newBuilder()

            // Debug builds turn on the memory widget's debug mode; heap dumps go through
            // HprofDumper.
            if (AppConfigDelegate.isDebug) {
                builder.buildDebug(true)
            }
            builder.dumpAndShrinkConfig(HprofDumper)

            commonConfig.a(MemoryWidget(builder.build(), null))
            commonConfig.a(ReportForwarder)
            // The config is built and passed on only after every setter above has run, including
            // those for the memory widget and ReportForwarder.
            com.bytedance.apm.a_2.a.rx.a(commonConfig.gb())
        }
        LogDelegator.d("SlardarHelper", "initSlardar end")
    }


}
