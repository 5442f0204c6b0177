/*
 * Serves app configuration such as pid, versions, channel, context and locale by forwarding every
 * read to the IAppConfig implementation that impl returns. Each value comes in two forms, the
 * overridden getX() method and a Kotlin property x. Both forms query the implementation again on
 * each read, so nothing is cached here. ThrowableUtilImpl reads context from this object.
 */
package com.dallaren.android.appcontext

import android.app.Application
import android.content.Context
import com.bytedance.news.common.service.manager.ext.impl

/**
 * The object implements IAppConfig itself, so code that expects the interface can take it
 * directly.
 */
object AppConfigDelegate : IAppConfig {
    /**
     * Looked up on each read, as the class promises; a null lookup throws, so no getter can run
     * without an implementation.
     */
    private val delegate: IAppConfig
        get() = impl<IAppConfig>()!!

    override fun getPid(): Int = delegate.getPid()

    val pid: Int
        @JvmName("pidValue") get() = delegate.getPid()

    override fun getAppName(): String = delegate.getAppName()

    val appName: String
        @JvmName("appNameValue") get() = delegate.getAppName()

    override fun getBuildInfo(): String = delegate.getBuildInfo()

    val buildInfo: String
        @JvmName("buildInfoValue") get() = delegate.getBuildInfo()

    override fun isDebug(): Boolean = delegate.isDebug()

    val isDebug: Boolean
        /**
         * A Boolean property named isX compiles to a getter isX(), so the rename is needed here as
         * well.
         */
        @JvmName("isDebugValue") get() = delegate.isDebug()

    override fun getChannelId(): Int = delegate.getChannelId()

    val channelId: Int
        @JvmName("channelIdValue") get() = delegate.getChannelId()

    override fun getChannel(): String = delegate.getChannel()

    val channel: String
        @JvmName("channelValue") get() = delegate.getChannel()

    override fun getVersionName(): String = delegate.getVersionName()

    val versionName: String
        @JvmName("versionNameValue") get() = delegate.getVersionName()

    override fun getVersionCode(): Int = delegate.getVersionCode()

    val versionCode: Int
        @JvmName("versionCodeValue") get() = delegate.getVersionCode()

    override fun getUpdateVersionCode(): Int = delegate.getUpdateVersionCode()

    val updateVersionCode: Int
        @JvmName("updateVersionCodeValue") get() = delegate.getUpdateVersionCode()

    override fun getFeedBackAppKey(): String = delegate.getFeedBackAppKey()

    val feedBackAppKey: String
        @JvmName("feedBackAppKeyValue") get() = delegate.getFeedBackAppKey()

    override fun getAid(): Int = delegate.getAid()

    val aid: Int
        @JvmName("aidValue") get() = delegate.getAid()

    override fun getServerDeviceId(): String = delegate.getServerDeviceId()

    val serverDeviceId: String
        @JvmName("serverDeviceIdValue") get() = delegate.getServerDeviceId()

    override fun isUseBoe(): Boolean = delegate.isUseBoe()

    val isUseBoe: Boolean
        @JvmName("isUseBoeValue") get() = delegate.isUseBoe()

    override fun getContext(): Context = delegate.getContext()

    val context: Context
        /**
         * This returns whatever Context the implementation supplies at call time.
         * ThrowableUtilImpl reads it inside a task on a pool thread.
         */
        @JvmName("contextValue") get() = delegate.getContext()

    override fun isAdminMode(): Boolean = delegate.isAdminMode()

    val isAdminMode: Boolean
        @JvmName("isAdminModeValue") get() = delegate.isAdminMode()

    override fun getApplication(): Application = delegate.getApplication()

    val application: Application
        @JvmName("applicationValue") get() = delegate.getApplication()

    override fun getPackageName(): String = delegate.getPackageName()

    val packageName: String
        @JvmName("packageNameValue") get() = delegate.getPackageName()

    override fun getLanguage(): String = delegate.getLanguage()

    val language: String
        @JvmName("languageValue") get() = delegate.getLanguage()

    override fun getRegion(): String = delegate.getRegion()

    val region: String
        @JvmName("regionValue") get() = delegate.getRegion()
}
