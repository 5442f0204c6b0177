/*
 * Kotlin and Java entry points that turn objects into JSON text or an org.json JSONObject through
 * GsonHelper, with safe fallbacks.
 */
package com.dallaren.android.json

import com.google.gson.JsonNull
import org.json.JSONObject

/**
 * 对象转换为 JSONObject，失败时返回空对象
 */
fun toJsonObject(obj: Any?): JSONObject = try {
    // A null input becomes the text "null", which JSONObject rejects, so the result is an empty
    // object.
    JSONObject(GsonHelper.toJson(obj))
} catch (e: Exception) {
    JSONObject()
}

/**
 * json字符串转换
 */
fun Any?.toJSONString(): String = try {
    GsonHelper.toJson(this)
} catch (e: Exception) {
    GsonHelper.toJson(JsonNull.INSTANCE)
}

fun Int.isAtLeastOne(): Boolean = this >= 1

/**
 * The holder its callers name: JsonUtils.toJSONString(obj).
 */
object JsonUtils {
    @JvmStatic
    fun toJSONString(obj: Any?): String = obj.toJSONString()
}
