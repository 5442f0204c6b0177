/*
 * Sums the sizes of the non-null directories and stores the total in the shared LongRef, for the
 * caller to read after invoke returns.
 */
package com.dallaren.android.eb.mine.cache

import java.io.File
import kotlin.jvm.internal.Ref

class CacheSizeCalculator(private val cacheSize: Ref.LongRef, private val dirs: List<String?>) :
    () -> Unit {
    override fun invoke() {
       cacheSize.element = dirs.filterNotNull().map { CacheUtil.calculateDirSize(File(it)) }.reduce{
           acc: Long, cacheSize: Long -> acc + cacheSize
        }
    }
}
