/*
 * Supplies app-wide configuration to the IAppConfig contract from one Kotlin object, mixing fixed
 * constants, values read from AppProperties, the default locale, and the network and logging
 * libraries. setApplication must run before getApplication, getContext or getPackageName, because
 * they read a lateinit field that throws UninitializedPropertyAccessException until it is
 * assigned.
 */
package com.dallaren.android.eb.config

import android.app.Application
import android.content.Context
import com.selrirex.android.network.api.AppNetEnvDel
import com.dallaren.android.appcontext.IAppConfig
import com.ss.android.common.applog.AppLog
import java.util.Locale

object AppConfigImpl : IAppConfig {


    /**
     * Lets Java callers reach the singleton through a static call; it returns the object itself,
     * so Kotlin code can use AppConfigImpl directly.
     */
    @JvmStatic
    fun getInst(): AppConfigImpl {
        return AppConfigImpl
    }


    private lateinit var application: Application

    fun setApplication(application: Application) {
        this.application = application
    }

    override fun getAppName(): String = "dino_reading"

    override fun isDebug(): Boolean = false

    // Falls back to "update" when no channel is configured
    override fun getChannel(): String = AppProperties.getInstance().channel.let {
        if (it.isEmpty()) "update" else it
    }

    /**
     * displayLanguage is the language name shown in the default locale, so an English default
     * yields "English" rather than a code such as "en".
     */
    override fun getLanguage(): String = Locale.getDefault().displayLanguage

    override fun getVersionName(): String = AppProperties.getInstance().manifestVersion

    override fun getAid(): Int = 4823

    override fun getVersionCode(): Int = AppProperties.getInstance().manifestVersionCode

    override fun getUpdateVersionCode(): Int = 1050

    override fun getApplication(): Application = this.application

    override fun getPackageName(): String = getApplication().packageName

    /**
     * The country code can be an empty string when the default locale has no country.
     */
    override fun getRegion(): String = Locale.getDefault().country

    override fun isUseBoe(): Boolean {
        return AppNetEnvDel.isUsingBoe()
    }

    override fun getPid(): Int =  android.os.Process.myPid()

    override fun getBuildInfo(): String = AppProperties.getInstance().buildInfo ?: ""

    override fun getServerDeviceId(): String = AppLog.getServerDeviceId()

    override fun getContext(): Context = application

    override fun getChannelId(): Int = 5703

    override fun getFeedBackAppKey(): String = "YOUR_FEEDBACK_APP_KEY"

    override fun isAdminMode(): Boolean = false


}
