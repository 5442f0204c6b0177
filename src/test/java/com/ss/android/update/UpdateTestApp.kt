package com.ss.android.update

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The app at a version code: its context and version, as EyCommonContext gives them. */
fun appAtVersion(versionCode: Int) {
    val app = Proxy.newProxyInstance(AppCommonContext::class.java.classLoader, arrayOf(AppCommonContext::class.java)) { _, method, _ ->
        when (method.name) {
            "getContext" -> RuntimeEnvironment.getApplication()
            "getVersionCode", "getUpdateVersionCode" -> versionCode
            "getStringAppName" -> "EB"
            else -> if (method.returnType == Int::class.javaPrimitiveType) 0
            else if (method.returnType == Long::class.javaPrimitiveType) 0L else ""
        }
    } as AppCommonContext
    ServiceManager.registerService(AppCommonContext::class.java, app)
    // the update config names the app context the update check reads first
    ServiceManager.registerService(IUpdateConfig::class.java, object : IUpdateConfig {
        override fun getUpdateConfig(): UpdateConfig = UpdateConfig.Builder().setAppContext(app).build()
    })
}
