/*
 * Copies every key of json2 into json1 in place, overwriting keys that json1 already has. A null
 * json2 leaves json1 unchanged.
 */
package com.tt.android.qualitystat.base

import org.json.JSONObject

internal object JsonUtils2 {
    fun mergeJson(json1: JSONObject, json2: JSONObject?) {
        json2?.run {
            json2.keys()?.run {
                while (hasNext()) {
                    val key = next()
                    json1.putOpt(key, json2.opt(key))
                }
            }
        }
    }
}
