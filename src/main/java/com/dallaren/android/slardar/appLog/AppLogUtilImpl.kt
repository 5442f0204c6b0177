/*
 * Forwards IAppLogUtil events, nulls included, unchanged to onEventV3; getInst exposes the object
 * statically to Java.
 */
package com.dallaren.android.slardar.appLog

import com.dallaren.android.IAppLogUtil
import org.json.JSONObject

object AppLogUtilImpl : IAppLogUtil {
    override fun onEvent(event: String?, params: JSONObject?) {
        com.ss.android.common.b.a.onEventV3(event, params)
    }

    @JvmStatic
    fun getInst(): AppLogUtilImpl {
        return this
    }
}
