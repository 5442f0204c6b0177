/*
 * Declares the read-only app settings a host must supply, from process id and versions to Context,
 * Application, language and region. AppConfigDelegate forwards each getter to the implementation
 * it gets through impl.
 */
package com.dallaren.android.appcontext

import android.app.Application
import android.content.Context
import com.bytedance.news.common.service.manager.IService

interface IAppConfig : IService {
    fun getPid(): Int

    fun getAppName(): String

    fun getBuildInfo(): String

    fun isDebug(): Boolean

    fun getChannelId(): Int

    fun getChannel(): String

    fun getVersionName(): String

    fun getVersionCode(): Int

    fun getUpdateVersionCode(): Int

    fun getFeedBackAppKey(): String

    fun getAid(): Int

    fun getServerDeviceId(): String

    fun isUseBoe(): Boolean

    fun getContext(): Context

    fun isAdminMode(): Boolean

    fun getApplication(): Application

    fun getPackageName(): String

    fun getLanguage(): String

    fun getRegion(): String
}
