/*
 * A singleton that forwards ALog upload requests unchanged to the IALogUpload implementation
 * returned by impl. The lookup runs once, when the object is first used, and a null result makes
 * that first use throw.
 */
package com.selrirex.android.monitor.api

import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.monitor.api.alog.IALogUpload

object ALogUploadDelegate : IALogUpload {
    private val delegate = impl<IALogUpload>()!!
    override fun uploadALogThrottle(hour: Int, scene: String, uploadLimitHour: Int, onALogUploadResult: ((Boolean, String) -> Unit)?) {
        delegate.uploadALogThrottle(hour = hour, scene = scene, uploadLimitHour = uploadLimitHour, onALogUploadResult = onALogUploadResult)
    }
}
