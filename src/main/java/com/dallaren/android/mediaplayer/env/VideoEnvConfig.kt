/*
 * Holds the mutable process-wide environment choice, which defaults to production and is read by
 * each new MediaUrlBuilder.
 */
package com.dallaren.android.mediaplayer.env

object VideoEnvConfig {
    @JvmField
    var currentEnv = VideoEnv.PRODUCTION

    fun isProduction() = currentEnv == VideoEnv.PRODUCTION
}
