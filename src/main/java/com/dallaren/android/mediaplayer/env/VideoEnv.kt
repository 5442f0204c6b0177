/*
 * Lists the selectable API environments, each with a base URL ending in a slash.
 */
package com.dallaren.android.mediaplayer.env

enum class VideoEnv(val url: String) {
    PRODUCTION("https://video-api.example/"),
    DEV("http://video-api-dev.example/");
}
