package com.dallaren.android.eb.dancer

import com.dallaren.android.appcontext.AppConfigDelegate
import java.io.File

/**
 * Where a downloaded dance work is kept, by its video id; the player plays that copy when it is
 * there.
 */
object DownloadCacheHolder {
    fun getVideoPath(videoId: String): String {
        val dir = File(AppConfigDelegate.context.cacheDir, "dance_works")
        return File(dir, "$videoId.mp4").absolutePath
    }
}
