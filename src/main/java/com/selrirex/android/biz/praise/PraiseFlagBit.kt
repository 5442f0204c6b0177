/*
 * Keeps one boolean flag per source: a read returns the stored value, false if none was set, and
 * then resets it to false.
 */
package com.selrirex.android.biz.praise

import java.util.HashMap

object PraiseFlagBit {
    private val flagMap: HashMap<String, Boolean> = HashMap()

    fun setFlagMap(source: String, isNeed: Boolean) {
        flagMap[source] = isNeed
    }

    fun getAndClearFlagMap(source: String): Boolean {
        val isNeed = flagMap[source] ?: false
        flagMap[source] = false
        return isNeed
    }


}
