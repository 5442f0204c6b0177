/*
 * Declares a service for uploading ALog logs, throttled per scene, with an optional callback that
 * receives a Boolean and a String result.
 */
package com.selrirex.android.monitor.api.alog

import com.bytedance.news.common.service.manager.IService

interface IALogUpload: IService {

    /**
     * 上报ALog日志
     * @param[scene] 上报日志的场景,个别场景需要做节流处理
     * @param[uploadLimitHour] 此场景在[uploadLimitHour]时间内仅上报一次ALog
     */
    fun uploadALogThrottle(
        hour: Int = 6,
        scene: String,
        uploadLimitHour: Int = 1,
        onALogUploadResult: ((Boolean, String) -> Unit)? = null
    )
}
