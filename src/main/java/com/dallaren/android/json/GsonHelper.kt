/*
 * Shares one Gson instance and turns any object into JSON text, returning the JSON null literal if
 * serialization throws.
 */
package com.dallaren.android.json

import com.google.gson.Gson
import com.google.gson.JsonNull

object GsonHelper {

    @JvmField
    val GSON = Gson()

    /**
     * src 序列化对象
     * @return Json String
     */
    @JvmStatic
    fun toJson(src: Any?): String =
        try {
            GSON.toJson(src)
        } catch (e: Exception) {
            GSON.toJson(JsonNull.INSTANCE)
        }
}
