/*
 * Copies every top-level key of a JSONObject into a new StatParamsBuilder as key-to-value pairs,
 * with nested values added unchanged.
 */
package com.dallaren.android.eb.game.bridge.quality

import com.dallaren.quality.ParamsBuilder
import com.dallaren.quality.stat.StatParamsBuilder
import org.json.JSONObject

object QualityParams {
    @JvmStatic
    fun toQualityParams(json: JSONObject): ParamsBuilder {
        val paramsBuilder: ParamsBuilder = StatParamsBuilder.create()

        val iterator: Iterator<String?> = json.keys()

        while (iterator.hasNext()) {
            val key: String? = iterator.next()
            if (key != null) {
                val value: Any? = json.opt(key)
                // opt gives null only for absent keys, so an explicit JSONObject.NULL value is
                // still added.
                if (value != null) {
                    paramsBuilder.addParam(key to value)
                }
            }
        }

        return paramsBuilder
    }
}
