/*
 * Four sync timings, one cold-start preload and three resync triggers, each carrying a snake_case
 * string in value.
 */
package com.dallaren.android.eb.store.geckostore

import com.bytedance.hotfix.base.ChangeQuickRedirect

enum class GeckoChannelSyncTiming(val value: String) {
    PRELOAD_ON_COLD_START("preload_on_cold_start"),
    RESYNC_WHEN_FOREGROUND("resync_when_foreground"),
    RESYNC_WHEN_PRELOAD_FAIL("resync_when_preload_fail"),
    RESYNC_WHEN_FILE_NOT_EXIST("resync_when_file_not_exist");


    /**
     * JvmField makes this mutable field a public static on the enum class, initially null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
