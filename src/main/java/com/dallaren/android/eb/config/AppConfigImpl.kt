package com.dallaren.android.eb.config

import android.app.Application
import android.content.Context
import com.selrirex.android.network.api.AppNetEnvDel
import com.dallaren.android.appcontext.IAppConfig
import com.ss.android.common.applog.u
import java.util.Locale

object AppConfigImpl : IAppConfig {


    @JvmStatic
    fun getInst(): AppConfigImpl {
        return AppConfigImpl
    }


    /**
     * setApplication must run before getApplication, getPackageName or getContext. Reading this
     * any earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var app: Application

    fun setApplication(application: Application) {
        this.app = application
    }

    override val appName: String get() = "dino_reading"

    override val isDebug: Boolean get() = false

    // Falls back to "update" when no channel is configured
    override val channel: String get() = AppProperties.getInstance().channel.let {
        if (it.isEmpty()) "update" else it
    }

    /**
     * This is the default locale's language name shown in the display locale, e.g. "English" for
     * en_US, so it follows device locale changes.
     */
    override val language: String get() = Locale.getDefault().displayLanguage

    override val versionName: String get() = AppProperties.getInstance().manifestVersion

    override val aid: Int get() = 4823

    override val versionCode: Int get() = AppProperties.getInstance().manifestVersionCode

    override val updateVersionCode: Int get() = 1050

    override val application: Application get() = this.app

    override val packageName: String get() = application.packageName

    /**
     * This is the country code of the default locale, e.g. "US", and is empty when the locale has
     * no country.
     */
    override val region: String get() = Locale.getDefault().country

    override val isUseBoe: Boolean get() {
        return AppNetEnvDel.isUsingBoe()
    }

    /**
     * This is the pid of the calling process, so each process of the app reports its own value.
     */
    override val pid: Int get() = android.os.Process.myPid()

    override val buildInfo: String get() = AppProperties.getInstance().buildInfo

    override val serverDeviceId: String get() = u.getServerDeviceId()

    override val context: Context get() = application

    override val channelId: Int get() = 5703

    override val feedBackAppKey: String get() = "YOUR_FEEDBACK_APP_KEY"

    override val isAdminMode: Boolean get() = false


}
