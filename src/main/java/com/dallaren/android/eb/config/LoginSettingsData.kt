package com.dallaren.android.eb.config

import com.google.gson.annotations.SerializedName

/**
 * The "ggl_platform_business" settings: the API path patterns, each list a JSON array of strings,
 * of the calls that need a logged-in user and of those whose errors show a toast. Null when the
 * settings carry no list.
 */
class LoginSettingsData(
    @SerializedName("force_login_white_list")
    val forceLoginWhiteList: String? = null,

    @SerializedName("show_error_toast_white_list")
    val showErrorToastWhiteList: String? = null
)
