package com.dallaren.android.eb.mine.model.deviceinfo

/**
 * A text message to the team's chat bot: a title and the text. The bot answers with
 * DeviceInfoMessage.Result.
 */
data class DeviceInfoMessage(val text: String, val content: String) {
    class Result(val success: Boolean = false, val msg: String? = null)
}
