/*
 * Gson maps the JSON field named by KEY_REQUIRE_DEVICE onto requireDevice. If that field is
 * absent, requireDevice stays null.
 */
package com.dallaren.android.eb.homepage.main.setting

import com.google.gson.annotations.SerializedName

data class HomeSettingsBean(
    @JvmField
    @SerializedName(KEY_REQUIRE_DEVICE)
    var requireDevice: Boolean? = null
) {
    companion object {
        const val KEY_REQUIRE_DEVICE = "is_gift_page_class_device_required"
    }
}
