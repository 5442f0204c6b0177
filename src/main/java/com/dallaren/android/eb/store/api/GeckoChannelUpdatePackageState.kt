/*
 * Update kinds for a channel: full package, patch, or none.
 */
package com.dallaren.android.eb.store.api

enum class GeckoChannelUpdatePackageState {
    FULL_UPDATE,
    PATCH_UPDATE,
    NO_NEED_TO_UPDATE,
}
