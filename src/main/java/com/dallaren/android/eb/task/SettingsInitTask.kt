/*
 * Registers a listener that reacts to settings updates. execute registers the singleton
 * SettingsUpdateListener with SettingsManager and passes false as the second argument.
 * onSettingsUpdate logs and then queues work on PrekThreadPool.common(), which initialises
 * ExQualityDelegate with an empty JsonObject and passes the app settings from obtainSettingsFast
 * to OneKeyLoginApiDelegator. The listener is an object, so every SettingsInitTask shares one
 * instance, and that instance has its own changeQuickRedirect field.
 */
package com.dallaren.android.eb.task

import android.util.Log
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.SettingsData
import com.selrirex.android.monitor.api.ExQualityDelegate
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.onekeylogin.api.OneKeyLoginApiDelegator
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.threadpool.PrekThreadPool
import com.google.gson.JsonObject
import org.json.JSONException

class SettingsInitTask : d(), Task {

    private val settingsListener = SettingsUpdateListener

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8992).isSupported) {
            return
        }
        PerfWrapTask(this).run()
    }

    override fun execute() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8993).isSupported) {
            return
        }
        SettingsManager.registerListener(settingsListener, false)
    }

    override fun getModuleName(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8994)
        if (result.isSupported) {
            return result.result as String
        }
        return "app"
    }

    override fun getTaskName(): String {
        return "SettingsInitTask"
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    object SettingsUpdateListener : com.bytedance.news.common.settings.e {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun onSettingsUpdate(settingsData: SettingsData) {
            if (PatchProxy.proxy(
                    arrayOf(settingsData),
                    this,
                    changeQuickRedirect,
                    false,
                    8991
                ).isSupported
            ) {
                return
            }
            Log.d("SettingsInitTask", "onLocalSettingLoaded")

            // The callback returns right after queuing this work, so the settings are read and
            // applied on a pool thread, not on the thread that delivered the update.
            PrekThreadPool.common().execute {
                // This runs on every settings update, each time with a new empty JsonObject.
                ExQualityDelegate.init(JsonObject())

                // Only JSONException is caught and printed; any other exception from reading the
                // settings or updating the account escapes onto the pool thread.
                try {
                    val jsonObj =
                        SettingsManager.obtainSettingsFast(AppConfigDelegate.getApplication())
                            .appSettings
                    OneKeyLoginApiDelegator.updateAccountSettings(jsonObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

        }

    }
}
