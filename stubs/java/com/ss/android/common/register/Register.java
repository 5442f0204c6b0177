/* Stand-in for the AppLog SDK's register call: the device register asks the URL for the ids, off the caller's thread. */
package com.ss.android.common.register;

import android.content.Context;

import com.ss.android.deviceregister.DeviceRegister;

public final class Register {
    private Register() {
    }

    public static void register(Context context, String url, boolean childMode, boolean forceRefresh) {
        DeviceRegister.sChildMode = childMode;
        DeviceRegister register = DeviceRegister.sInstance;
        if (register != null) {
            new Thread(() -> register.registerService.register(url, forceRefresh), "device-register").start();
        }
    }
}
