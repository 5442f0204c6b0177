/*
 * Startup task in the app module that logs the application and passes it to WebViewInitializer's
 * initTTWebView; run goes through PerfWrapTask.
 */
package com.dallaren.android.eb.task

import com.bytedance.lego.init.model.d
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.log.LogDelegator
import com.ss.android.ex.webview.WebViewInitializer

class TTWebViewInitTask : d(), Task {
    override fun run() {
        PerfWrapTask(this).run()
    }

    override fun execute() {
        LogDelegator.d("TTWebViewInitTask", "TTWebViewInitTask application ${AppConfigDelegate.application}")
        WebViewInitializer.getInstance().initTTWebView(AppConfigDelegate.application)
    }

    override fun getModuleName() = "app"

    override fun getTaskName() = "TTWebViewInitTask"
}
