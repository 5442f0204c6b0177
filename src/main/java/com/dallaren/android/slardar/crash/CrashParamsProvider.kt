/*
 * Supplies crash-report parameters by implementing f_2. User, device and session ids are read from
 * AppLog on each call, and getCommonParams builds a fresh map from AppConfigDelegate values. mF
 * and mG return new empty collections each time.
 */
package com.dallaren.android.slardar.crash

import com.bytedance.crash.f_2
import com.ss.android.common.applog.AppLog

class CrashParamsProvider : f_2 {

    override fun mF(): Map<String, Int> {
        return LinkedHashMap()
    }

    override fun mG(): List<String> {
        return ArrayList()
    }

    override fun getUserId(): Long {
        // parseLong throws NumberFormatException if the AppLog user id is not a decimal long, and
        // the exception reaches the caller.
        return java.lang.Long.parseLong(AppLog.getUserId())
    }

    override fun getDeviceId(): String? {
        return AppLog.getServerDeviceId()
    }

    override fun getSessionId(): String? {
        return AppLog.dtR
    }

    override fun getCommonParams(): Map<String, Any> {
        val param = HashMap<String, Any>()
        param["aid"] = com.dallaren.android.appcontext.AppConfigDelegate.aid
        param["update_version_code"] = com.dallaren.android.appcontext.AppConfigDelegate.updateVersionCode
        param["version_code"] = com.dallaren.android.appcontext.AppConfigDelegate.versionCode
        param["app_version"] = com.dallaren.android.appcontext.AppConfigDelegate.versionName
        param["channel"] = com.dallaren.android.appcontext.AppConfigDelegate.channel
        param["release_build"] = com.dallaren.android.appcontext.AppConfigDelegate.buildInfo
        return param
    }
}
