/*
 * Reads the deeplink_domains list through SettingsStore, returning a new empty list when nothing
 * usable is cached or stored.
 */
package com.bytedance.ug.sdk.deeplink.settings;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class DomainSettings {

    public static List<String> getDomains(Context context) {
        return SettingsStore.getStringList(context, "deeplink_domains", new ArrayList<>());
    }

}
