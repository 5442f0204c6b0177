/*
 * Supplies app identity values for the com.ss.android.common.AppInfoProvider interface from a
 * SlardarAppConfig and a Context, with each getAb* getter returning an empty string or zero.
 * getDeviceId reads DeviceIdHolder on every call, so a later assignment there is seen without
 * rebuilding the provider. getTweakedChannel returns the same value as getChannel. The companion
 * keeps one shared instance: the first getInstance call fixes the context and config, and later
 * calls ignore their arguments.
 */
package com.dallaren.android.slardar.appLog

import android.content.Context
import com.dallaren.android.slardar.SlardarAppConfig

class AppInfoProvider(
    private val context: Context,
    private val config: SlardarAppConfig
) : com.ss.android.common.AppInfoProvider {
    override fun getAbClient(): String {
        return ""
    }

    override fun getAbFeature(): String {
        return ""
    }

    override fun getAbFlag(): Long {
        return 0
    }

    override fun getAbGroup(): String {
        return ""
    }

    override fun getAbVersion(): String {
        return ""
    }

    override fun getAid(): Int {
        return config.aid
    }

    override fun getAppName(): String {
        return config.appName
    }

    override fun getChannel(): String {
        return config.channel
    }

    override fun getContext(): Context {
        return context
    }

    override fun getDeviceId(): String {
        return DeviceIdHolder.deviceId
    }

    override fun getManifestVersionCode(): Int {
        return config.manifestVersionCode
    }

    override fun getTweakedChannel(): String {
        return config.channel
    }

    override fun getUpdateVersionCode(): Int {
        return config.updateVersionCode
    }

    override fun getVersion(): String {
        return config.versionName
    }

    override fun getVersionCode(): Int {
        return config.versionCode
    }

    companion object {

        /**
         * Volatile lets a thread see an instance written under the lock without taking the lock
         * itself.
         */
        @Volatile
        private var instance: AppInfoProvider? = null

        fun getInstance(
            context: Context,
            config: SlardarAppConfig
        ): AppInfoProvider {
            if (instance == null) {
                synchronized(AppInfoProvider::class) {
                    if (instance == null)
                        instance =
                            AppInfoProvider(context, config)
                }
            }
            return instance!!
        }
    }

}
