package com.ss.android.update

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.dallaren.android.update.impl.UpdateConfigImpl
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * The app at a version code: its context and version, as EyCommonContext gives them. Answers what
 * takes it back.
 */
fun appAtVersion(versionCode: Int): () -> Unit {
    val app = Proxy.newProxyInstance(AppCommonContext::class.java.classLoader, arrayOf(AppCommonContext::class.java)) { _, method, _ ->
        when (method.name) {
            "getContext" -> RuntimeEnvironment.getApplication()
            "getVersionCode", "getUpdateVersionCode" -> versionCode
            "getStringAppName" -> "EB"
            else -> if (method.returnType == Int::class.javaPrimitiveType) 0
            else if (method.returnType == Long::class.javaPrimitiveType) 0L else ""
        }
    } as AppCommonContext
    // the update config names the app context the update check reads first; the rest as the app's
    val config = object : IUpdateConfig {
        override fun getUpdateConfig(): UpdateConfig = UpdateConfig.Builder().setAppContext(app)
            .setFormalAuthority(UpdateConfigImpl().updateConfig.formalAuthority).build()
    }
    ServiceManager.registerService(AppCommonContext::class.java, app)
    ServiceManager.registerService(IUpdateConfig::class.java, config)
    return {
        ServiceManager.unregisterService(IUpdateConfig::class.java, config)
        ServiceManager.unregisterService(AppCommonContext::class.java, app)
    }
}

/** Runs the block with the app at a version code. */
fun atVersion(versionCode: Int, block: () -> Unit) {
    val back = appAtVersion(versionCode)
    try {
        block()
    } finally {
        back()
    }
}
