/*
 * Two cases of a missing channel file, each carrying a lowercase snake_case string in value.
 */
package com.dallaren.android.eb.store.geckostore

import com.bytedance.hotfix.base.ChangeQuickRedirect

enum class GeckoChannelFileMissingCase(val value: String) {
    FOLDER_NOT_FOUND("cache_folder_not_found"),
    SINGLE_FILE_MISSING("single_file_missing");


    /**
     * JvmField exposes this mutable field as a plain static, null until set.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
