/*
 * Forwards app log events to the IAppLogUtil implementation fetched once by impl, the first time
 * the object is used.
 */
package com.dallaren.android

import com.bytedance.news.common.service.manager.ext.impl
import org.json.JSONObject

object AppLogUtilDelegator : IAppLogUtil {
    private val delegate = impl<IAppLogUtil>()!!

    override fun onEvent(event: String?, params: JSONObject?) {
        return delegate.onEvent(event, params)
    }
}
