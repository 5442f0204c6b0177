/* Stand-in for the device register SDK's controller: the callbacks that hear of the ids, and the register throttle. */
package com.ss.android.deviceregister.service;

import com.ss.android.deviceregister.DeviceRegister;
import com.ss.android.deviceregister.core.EventV3Listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RegisterController {
    /** Whether registers are throttled (the server's device_register_throttle). */
    public static volatile boolean enabled;
    public static volatile EventV3Listener eventListener;
    private static final List<DeviceRegister.Callback> CALLBACKS = new CopyOnWriteArrayList<>();

    private RegisterController() {
    }

    public static void register(DeviceRegister.Callback callback) {
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
            String deviceId = DeviceRegister.getDeviceId();
            if (!deviceId.isEmpty()) {
                callback.onDeviceIdUpdated(deviceId, DeviceRegister.sInstance.registerService.getInstallId());
            }
        }
    }

    static void notifyIds(String deviceId, String installId) {
        for (DeviceRegister.Callback callback : CALLBACKS) {
            callback.onDeviceIdUpdated(deviceId, installId);
        }
    }

    static void notifyConfigRefresh(boolean notMatch, boolean tryConfig) {
        for (DeviceRegister.Callback callback : CALLBACKS) {
            callback.onConfigRefresh(notMatch, tryConfig);
        }
    }

    static void notifyReady(boolean ok) {
        for (DeviceRegister.Callback callback : CALLBACKS) {
            callback.onReady(ok);
        }
    }
}
