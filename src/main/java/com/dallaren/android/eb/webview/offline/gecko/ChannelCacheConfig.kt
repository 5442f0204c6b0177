/*
 * Holds one channel's identifiers, name and URL path patterns.
 */
package com.dallaren.android.eb.webview.offline.gecko

import java.util.regex.Pattern

data class ChannelCacheConfig(
    val geckoAppId: String?,
    val accessKey: String?,
    val channel: String?,
    val pathsPattern: List<Pattern>?,
)
