package com.dallaren.android.appcontext

import android.app.Application
import android.content.Context
import com.bytedance.news.common.service.manager.ext.impl

/**
 * Every getter reads the delegate on each call, so nothing is cached and values always match the
 * registered IAppConfig.
 */
object AppConfigDelegate : IAppConfig {
    /**
     * Resolved once on first access; a null lookup throws, so no getter can run without an
     * implementation.
     */
    private val delegate = impl<IAppConfig>()!!

    override val pid: Int
        get() = delegate.pid

    override val appName: String
        get() = delegate.appName

    override val buildInfo: String
        get() = delegate.buildInfo

    override val isDebug: Boolean
        get() = delegate.isDebug

    override val channelId: Int
        get() = delegate.channelId

    override val channel: String
        get() = delegate.channel

    override val versionName: String
        get() = delegate.versionName

    override val versionCode: Int
        get() = delegate.versionCode

    override val updateVersionCode: Int
        get() = delegate.updateVersionCode

    override val feedBackAppKey: String
        get() = delegate.feedBackAppKey

    override val aid: Int
        get() = delegate.aid

    override val serverDeviceId: String
        get() = delegate.serverDeviceId

    override val isUseBoe: Boolean
        get() = delegate.isUseBoe

    /**
     * Also read from the computation pool when an unexpected throwable is reported.
     */
    override val context: Context
        get() = delegate.context

    override val isAdminMode: Boolean
        get() = delegate.isAdminMode

    override val application: Application
        get() = delegate.application

    override val packageName: String
        get() = delegate.packageName

    override val language: String
        get() = delegate.language

    override val region: String
        get() = delegate.region
}
