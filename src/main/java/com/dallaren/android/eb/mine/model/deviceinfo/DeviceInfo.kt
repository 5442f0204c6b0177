package com.dallaren.android.eb.mine.model.deviceinfo

/**
 * The rows of the version info page, sent as one message; toString gives one "name: value" line
 * each.
 */
data class DeviceInfo(
    val deviceId: String,
    val userId: String,
    val versionCode: String,
    val updateVersionCode: String,
    val deviceModel: String
) {
    override fun toString(): String =
        "device_id: $deviceId\nuser_id: $userId\nversion_code: $versionCode\n" +
            "update_version_code: $updateVersionCode\ndevice_model: $deviceModel"
}
