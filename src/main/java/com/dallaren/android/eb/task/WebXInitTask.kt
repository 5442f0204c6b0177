/*
 * Startup task that sets up the WebX extension environment for WebViewComponent. run, unless
 * patched, wraps the task in PerfWrapTask and runs that, while execute calls initWebX with the
 * application. initWebX initialises the environment and registers a WebxConfigCallback that adds
 * ContainerProvider. It then looks up the container extension and calls update on it as a
 * ContainerListener. Each hooked method first offers its call to PatchProxy.proxy and stops if the
 * result isSupported.
 */
package com.dallaren.android.eb.task

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.bytedance.webx.ExtensionEnvironment
import com.bytedance.webx.ExtensionRepository
import com.bytedance.webx.container.factory.ContainerListener
import com.bytedance.webx.container.factory.ContainerProvider
import com.bytedance.webx.core.webview.WebViewComponent
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.log.LogDelegator

class WebXInitTask : d(), Task {
    override fun run() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                9027
            ).isSupported
        ) return
        PerfWrapTask(this).run()
    }

    override fun execute() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                9029
            ).isSupported
        ) return
        initWebX(context = AppConfigDelegate.application)
    }

    /**
     * callback defaults to null and execute passes none, so WebxConfigCallback only adds
     * ContainerProvider; a non-null callback would run on the collector first.
     */
    private fun initWebX(context: Context, callback: ((ExtensionEnvironment.EnvironmentCollector) -> Unit)? = null) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, callback),
                this,
                changeQuickRedirect, false,
                9028
            ).isSupported
        ) return
        // Setup runs only while the environment of WebViewComponent is null. Once that lookup returns non-null, later calls
        // skip the whole block and registration is not repeated.
        if (ExtensionEnvironment.getDefault(WebViewComponent::class.java) == null) {
            ExtensionEnvironment.init(context.applicationContext)

            // Registration comes before the extension lookup below, which reads the container
            // registered for WebViewComponent.
            ExtensionEnvironment.register(WebViewComponent::class.java, WebxConfigCallback(callback))

            // The extension lookup after this log call is cast to ContainerListener, so an
            // extension of any other type throws ClassCastException.
            LogDelegator.d("webx", "webx init")

            // 获取容器扩展并更新其状态
            (ExtensionRepository.get(WebViewComponent::class.java).getExtension(
                ContainerProvider.ContainerClassHolder.getContainerClass()
            ) as ContainerListener).update(1, true)
        }
    }

    override fun getModuleName(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            9030
        )
        // A patched non-String result throws ClassCastException at this cast.
        if (result.isSupported) return result.result as String
        return "app"
    }

    override fun getTaskName(): String {
        // getTaskName is not hooked and returns this fixed name on every call.
        return "WebXInitTask"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
