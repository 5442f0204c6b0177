/*
 * Channel loading states, each paired with a lowercase string value.
 */
package com.dallaren.android.eb.store.api

enum class GeckoChannelLoadingState(val value: String) {
    NO_PENDING("no_pending"),
    COMPLETE("complete"),
    ERROR("error"),
    UNKNOWN("unknown")
}
