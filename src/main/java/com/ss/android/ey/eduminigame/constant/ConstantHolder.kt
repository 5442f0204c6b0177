/*
 * Holds one shared, mutable default-parameter JSON object, which is empty until reassigned.
 */
package com.ss.android.ey.eduminigame.constant

import org.json.JSONObject

object ConstantHolder {
    @JvmField var defaultParams: JSONObject = JSONObject()
}
