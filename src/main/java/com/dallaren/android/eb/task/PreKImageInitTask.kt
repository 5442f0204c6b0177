/*
 * Sets up the shared PreKImage loader at startup. run wraps this task in PerfWrapTask and runs
 * that wrapper, while execute builds an InitConfig from the app context, passes it to
 * PreKImage.init, and then assigns the processor and config fields on PreKImage. Each method first
 * calls PatchProxy.proxy and returns early when the result reports isSupported.
 */
package com.dallaren.android.eb.task

import android.graphics.Bitmap
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.bytedance.lighten.core.InitConfig
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.dallaren.android.eb.task.image.ImageResourceResolver
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.image.PreKImage
import com.dallaren.android.image.PreKImageConfig
import java.io.File

class PreKImageInitTask : d(), Task {
    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8967).isSupported) {
            return
        }
        PerfWrapTask(this).run()
    }

    override fun execute() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8968).isSupported) {
            return
        }

        val context = AppConfigDelegate.getContext()
        // The disk cache is limited to 80 * 1024 * 1024 = 83,886,080 bytes (80 MiB). RGB_565 takes
        // two bytes per pixel, where ARGB_8888 takes four.
        val picassoConfig = InitConfig.newBuilder(context).setNewDisplayMode(true)
            .setBitmapConfig(Bitmap.Config.RGB_565)
            .setDiskCache(File(ExPathDelegator.IMAGE), 80 * 1024 * 1024L)
            .setCacheStrategy(1)
            .build()
        // The processor and config below are assigned only after init returns, so init runs with
        // whatever values those fields held before.
        PreKImage.init(picassoConfig)

        PreKImage.preKImageProcessor = ImageResourceResolver()
        // Admin mode is read once, here; a later change to AppConfigDelegate.isAdminMode reaches
        // PreKImage only if this field is assigned again.
        PreKImage.preKImageConfig = PreKImageConfig(AppConfigDelegate.isAdminMode)
    }

    override fun getModuleName(): String {
        // Unless the proxy result reports isSupported, the module name is the fixed "app";
        // otherwise result.result is cast to String, and a value of any other type makes the cast
        // fail.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8969)
        if (result.isSupported) {
            return result.result as String
        }
        return "app"
    }

    override fun getTaskName(): String {
        return "PreKImageTask"
    }


    companion object {
        /**
         * JvmField makes this a plain static field for Java callers; it starts as null and is
         * passed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
