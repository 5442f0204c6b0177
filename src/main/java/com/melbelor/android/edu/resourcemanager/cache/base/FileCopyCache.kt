package com.melbelor.android.edu.resourcemanager.cache.base

import java.io.File
import java.io.IOException
import kotlin.io.copyTo

/**
 * A cache entry where a file is directly copied from downloaded location
 *  to the cache location.
 */
abstract class FileCopyCache : CacheEntry() {

    @Throws(IOException::class)
    override fun copyFile(src: File, dst: File): Boolean {
        // overwrite = true replaces an existing dst. copyTo throws when src is missing rather than
        // returning false.
        return src.copyTo(dst, overwrite = true).exists()
    }
}
