/*
 * A reusable callback that writes a fixed enter_from value into event JSON, where org.json removes
 * the key when the value is null.
 */
package com.dallaren.android.eb.feedback.history.impl.event

import org.json.JSONObject

class EnterFromLambda(private val enterFrom: String?) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("enter_from", enterFrom)
    }
}
