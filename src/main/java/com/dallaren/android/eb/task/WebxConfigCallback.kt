package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.webx.ExtensionEnvironment
import com.bytedance.webx.container.factory.ContainerProvider

/**
 * WebView环境的配置：先执行外部回调，再添加扩展 ContainerProvider
 */
class WebxConfigCallback(
    private val callback: ((ExtensionEnvironment.EnvironmentCollector) -> Unit)?
) : ExtensionEnvironment.Registration() {

    /**
     * The external callback runs before ContainerProvider is added, so it sees the collector
     * without it. A null callback means only ContainerProvider is added.
     */
    override fun configure(collector: ExtensionEnvironment.EnvironmentCollector) {
        if (PatchProxy.proxy(
                arrayOf(collector),
                this,
                changeQuickRedirect,
                false,
                9026
            ).isSupported
        ) return
        callback?.invoke(collector)

        collector.addExtension(ContainerProvider::class.java)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
