package com.dallaren.android.appcontext

import android.app.Application
import android.content.Context
import com.bytedance.news.common.service.manager.IService

/**
 * Extends IService so AppConfigDelegate can look it up with impl<IAppConfig>().
 */
interface IAppConfig : IService {
    val pid: Int

    val appName: String

    val buildInfo: String

    val isDebug: Boolean

    val channelId: Int

    val channel: String

    val versionName: String

    val versionCode: Int

    val updateVersionCode: Int

    val feedBackAppKey: String

    val aid: Int

    val serverDeviceId: String

    val isUseBoe: Boolean

    /**
     * Read from background threads during crash reporting, so it must be usable off the main
     * thread.
     */
    val context: Context

    val isAdminMode: Boolean

    val application: Application

    val packageName: String

    val language: String

    val region: String
}
