/*
 * Holds one shared Gson instance, exposed to Java as a static field.
 */
package com.bytedance.minddance.android.common.json

import com.google.gson.Gson

object GsonHolder {
    @JvmField
    val GSON = Gson()
}
