/* Stand-in for the crash SDK's device info: the device id it kept from an earlier report. */
package com.bytedance.crash.device;

import android.content.Context;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getDeviceId(Context context) {
        return context.getSharedPreferences("npth_device", Context.MODE_PRIVATE).getString("device_id", null);
    }
}
