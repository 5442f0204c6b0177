/*
 * Each set replaces all entries, and a null map leaves it empty; get returns the live map.
 */
package com.dallaren.quality.core

internal class CommonParams {
    private val commonParams: MutableMap<String, Any?> = HashMap()

    fun setCommonParams(map: Map<String, Any?>?) {
        commonParams.clear()
        if (map != null) {
            commonParams.putAll(map)
        }
    }

    fun getCommonParams(): Map<String, Any?> = commonParams
}
