/*
 * Lets each module report the cache size it holds, as a Long.
 */
package com.dallaren.android.eb.mine.api

/**
 * 各个模块计算自己需要计算的cache size。
 */
interface CacheSizeProvider {
    fun getCacheSize(): Long
}
