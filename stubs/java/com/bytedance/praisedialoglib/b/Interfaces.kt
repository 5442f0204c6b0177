/*
 * Stand-in for the rating-prompt library (com.bytedance.praisedialoglib): what the app hands the
 * library through its factory (c): its config (a), executor (b), options (d), network (e) and the
 * dialog's texts and art (f).
 */
package com.bytedance.praisedialoglib.b

import android.app.Activity
import android.content.Context
import org.json.JSONObject

interface a {
    val host: String
    val packageName: String

    fun onEvent(eventName: String?, params: JSONObject?)

    /** Shows a toast. */
    fun I(context: Context, toastText: String)

    fun Az(): Boolean

    fun AA(): Boolean

    fun getTopActivity(): Activity?
}

interface b {
    fun execute(command: Runnable)
}

interface c {
    fun AB(): e

    fun AC(): a

    fun AD(): f

    fun AE(): d

    fun AF(): b
}

interface d {
    fun AG(): Boolean

    fun AH(): Boolean
}

interface e {
    /** Posts the params to the url and answers the response body. */
    @Throws(Exception::class)
    fun a(maxLength: Int, url: String, params: Map<String, String>): String?
}

interface f {
    fun AI(): Int
    fun AJ(): String
    fun AK(): String
    fun AL(): Int
    fun AM(): String?
    fun AN(): String
    fun AO(): Int
    fun AP(): Int
    fun AQ(): Int
    fun AR(): String
    fun AS(): String
    fun AT(): Int
    fun AU(): Int
    fun AV(): String
    fun AW(): String
    fun AX(): Int
    fun AY(): Int
}
