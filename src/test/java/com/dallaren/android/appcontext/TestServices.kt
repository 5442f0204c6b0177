package com.dallaren.android.appcontext

import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.log.ILog
import com.dallaren.android.log.LogImpl
import com.dallaren.android.threadpool.IPrekThreadPool
import com.dallaren.android.threadpool.PrekThreadPoolImpl
import com.ss.android.ex.event.api.ITrackerManager
import org.json.JSONObject
import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * Registers the services the app's start registers (app identity, log, thread pools), for tests
 * that run without the app's start. The app identity answers with the running application.
 */
object TestServices {
    fun register() {
        val config = Proxy.newProxyInstance(IAppConfig::class.java.classLoader, arrayOf(IAppConfig::class.java)) { _, method, _ ->
            val app = RuntimeEnvironment.getApplication()
            when (method.name) {
                "getApplication", "getContext" -> app
                "getPackageName" -> app.packageName
                "getAid" -> 4823
                "getVersionCode", "getUpdateVersionCode" -> 1
                "getVersionName" -> "1.0.0"
                "getAppName" -> "eb"
                "getChannel" -> "local_test"
                else -> when (method.returnType) {
                    Boolean::class.javaPrimitiveType -> false
                    Int::class.javaPrimitiveType -> 0
                    else -> ""
                }
            }
        } as IAppConfig
        ServiceManager.registerService(IAppConfig::class.java, config)
        ServiceManager.registerService(ILog::class.java, LogImpl())
        ServiceManager.registerService(IPrekThreadPool::class.java, PrekThreadPoolImpl.getInst())
        ServiceManager.registerService(ITrackerManager::class.java, Tracker)
    }

    /**
     * The tracker service, which the app's tracker delegator looks up once: it hands each event on
     * to a tracker a test registered later, so that test hears the events whichever test ran first.
     */
    private object Tracker : ITrackerManager {
        private fun next() = ServiceManager.getService(ITrackerManager::class.java)?.takeIf { it !== this }

        override fun trackEvent(serviceName: String, status: Int, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?) {
            next()?.trackEvent(serviceName, status, category, metric, extraLog)
        }

        override fun slardarTrackEvent(serviceName: String, status: Int, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?) {
            next()?.slardarTrackEvent(serviceName, status, category, metric, extraLog)
        }

        override fun teaTrackEvent(serviceName: String, params: JSONObject?) {
            next()?.teaTrackEvent(serviceName, params)
        }

        override fun teaTrackEvent(serviceName: String, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?) {
            next()?.teaTrackEvent(serviceName, category, metric, extraLog)
        }
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }
}
