/*
 * Holds one mutable process-wide device id, read by AppInfoProvider.getDeviceId.
 */
package com.dallaren.android.slardar.appLog

object DeviceIdHolder {
    @JvmField
    var deviceId = ""
}
