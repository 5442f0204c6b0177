/*
 * Comparator that sorts files by lastModified ascending, so trimCacheDir sees the oldest entry
 * first.
 */
package com.melbelor.android.edu.resourcemanager

import java.io.File

internal object OldestFirstComparator: Comparator<File> {
    override fun compare(f1: File, f2: File): Int {
        // The Long difference is reduced to its sign instead of cast to Int, because the cast
        // could truncate; for example, 5000 minus 1000 gives 1.
        val difference = f1.lastModified() - f2.lastModified()
        return if (difference > 0) {
            1
        } else if (difference == 0L) {
            0
        } else {
            -1
        }
    }
}
