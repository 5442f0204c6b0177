package com.dallaren.android.json

import org.json.JSONObject

/**
 * The extension form of toJsonObject: obj.toJsonObject().
 */
fun Any?.toJsonObject(): JSONObject = toJsonObject(this)
