/*
 * Sorts pools by free capacity (pool size minus active count), largest first. For example, 4−1=3
 * against 4−3=1 returns −1, so the pool with three idle threads comes first.
 */
package com.bytedance.pthread.plugin.base

import com.ss.android.ugc.bytex.pthread.base.proxy.PThreadPoolExecutor

/**
 * 按空闲容量从大到小排序
 */
internal object FreeCapacityComparator : Comparator<PThreadPoolExecutor> {
    override fun compare(o1: PThreadPoolExecutor, o2: PThreadPoolExecutor): Int {
        val capacity1 = o1.poolSize - o1.activeCount
        val capacity2 = o2.poolSize - o2.activeCount
        return if (capacity1 == capacity2) {
            0
        } else if (capacity2 > capacity1) {
            1
        } else {
            -1
        }
    }
}
