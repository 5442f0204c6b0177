package com.dallaren.quality.stat

internal class StatParamsBuilder private constructor(): com.dallaren.quality.ParamsBuilder {
    private val map: MutableMap<String, Any?> = mutableMapOf()

    override fun addParam(pair: Pair<String, Any?>): com.dallaren.quality.ParamsBuilder {
        map[pair.first] = pair.second
        return this
    }

    override fun addParams(map: Map<String, Any?>): com.dallaren.quality.ParamsBuilder {
        this.map.putAll(map)
        return this
    }

    /**
     * Returns the builder's own map, not a copy, so params added after build also appear in a map
     * that was already returned.
     */
    override fun build(): Map<String, Any?> {
        return map
    }

    companion object {
        fun create(): com.dallaren.quality.ParamsBuilder =  StatParamsBuilder()
    }
}
