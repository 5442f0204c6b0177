package com.ss.android.deviceregister.hwid;

import android.content.Context;

/**
 * Source of the HW device id.
 */
interface HwIdProvider {

    /**
     * Plain holder returned by getHwIdInfo; its fields are package-private and are filled in after
     * construction.
     */
    final class HwIdInfo {
        String deviceId;
        boolean trackLimited;
        long versionCode;
    }

    /**
     * Whether the HW id is supported in the given environment.
     * @param ctx context
     * @return true if supported else false.
     */
    boolean isHwIdSupported(Context ctx);

    /**
     * Get HW device id info.
     * @param ctx context
     * @return the HW id info.
     */
    HwIdInfo getHwIdInfo(Context ctx);
}
