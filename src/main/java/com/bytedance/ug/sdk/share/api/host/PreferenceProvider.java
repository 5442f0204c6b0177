/*
 * Returns the host's SharedPreferences instance for a given name.
 */
package com.bytedance.ug.sdk.share.api.host;

import android.content.SharedPreferences;

public interface PreferenceProvider {
    public SharedPreferences getPreferences(String name);
}
