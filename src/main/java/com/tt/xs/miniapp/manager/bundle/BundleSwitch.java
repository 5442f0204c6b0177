/*
 * Reads the local test bundle update flag from the appbrand_file preferences store, giving false
 * when it was never written.
 */
package com.tt.xs.miniapp.manager.bundle;

import android.content.Context;

import com.tt.xs.miniapp.mmkv.MMKVUtil;

public final class BundleSwitch {
    public static boolean isLocalTestBundleUpdateEnabled(Context context) {
        return MMKVUtil.getPreferences(context, "appbrand_file").getBoolean("base_local_test_bundle_update_switch", false);
    }
}
