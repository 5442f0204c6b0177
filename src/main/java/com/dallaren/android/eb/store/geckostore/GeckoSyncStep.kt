/*
 * Thirteen sync steps covering begin, server version check, update, activation, download and
 * clean, each carrying a snake_case string in value. SyncStepSummary orders steps by recorded
 * time, not by declaration order.
 */
package com.dallaren.android.eb.store.geckostore

import com.bytedance.hotfix.base.ChangeQuickRedirect

enum class GeckoSyncStep(val value: String) {
    SYNC_BEGIN("sync_begin"),

    CHECK_SERVER_VERSION_SUCCESS("check_server_version_success"),

    CHECK_SERVER_VERSION_FAIL("check_server_version_fail"),

    UPDATE_START("update_start"),

    UPDATING("updating"),

    UPDATE_SUCCESS("update_success"),

    UPDATE_FAILED("update_failed"),

    UPDATE_FINISHED("update_finished"),

    ACTIVATE_SUCCESS("activate_success"),

    ACTIVATE_FAILED("activate_failed"),

    DOWNLOAD_SUCCESS("download_success"),

    DOWNLOAD_FAILED("download_failed"),

    CLEAN("clean");


    /**
     * Same nullable static field as the other enums here, exposed through JvmField.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
