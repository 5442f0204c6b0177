/*
 * Fluent builder of named event params; StatFacade calls build when it sends.
 */
package com.dallaren.quality

interface ParamsBuilder {
    fun addParam(pair: Pair<String, Any?>): ParamsBuilder
    fun addParams(m: Map<String, Any?>): ParamsBuilder
    fun build(): Map<String, Any?>
}
