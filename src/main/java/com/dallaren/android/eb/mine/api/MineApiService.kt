/*
 * Declares the HTTP endpoints for this module. One posts feedback to "/feedback/2/post_message/"
 * with a string-keyed map of values and is typed as FeedbackResult. The other sends a
 * DeviceInfoMessage body to the device_info hook and is typed as DeviceInfoMessage.Result.
 */
package com.dallaren.android.eb.mine.api

import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.c.b
import com.bytedance.retrofit2.c.q
import com.bytedance.retrofit2.c.t
import com.bytedance.retrofit2.c.w
import com.bytedance.retrofit2.mime.g
import com.dallaren.android.eb.mine.model.deviceinfo.DeviceInfoMessage
import com.dallaren.android.eb.mine.model.feedback.FeedbackResult

interface MineApiService {
    @q
    @t("/feedback/2/post_message/")
    fun postMessage(@w params: Map<String, g>): b_2<FeedbackResult>

    /** Sends the version info page's rows to the team's chat bot. */
    @t("/open-apis/bot/v2/hook/device_info")
    fun sendDeviceInfoMessage(@b message: DeviceInfoMessage): b_2<DeviceInfoMessage.Result>

    companion object Holder{
    }
}
