package com.dallaren.android.appcontext

import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.log.ILog
import com.dallaren.android.log.LogImpl
import com.dallaren.android.threadpool.IPrekThreadPool
import com.dallaren.android.threadpool.PrekThreadPoolImpl
import org.robolectric.RuntimeEnvironment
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
    }
}
