/* Stand-in for the device register SDK's header updater: the phone's carrier fields go or come with the forbid flag. */
package com.ss.android.deviceregister.core;

import org.json.JSONObject;

public final class HeaderUpdater {
    private HeaderUpdater() {
    }

    public static void updateHeader(JSONObject header) {
        if (DeviceInfo.isForbidPhone()) {
            header.remove("carrier");
            header.remove("mcc_mnc");
            header.remove("sim_region");
        } else {
            DeviceInfo.fillCarrier(header);
        }
    }
}
