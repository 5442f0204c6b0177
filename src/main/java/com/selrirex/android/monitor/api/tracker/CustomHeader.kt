/*
 * A mutable header holding the login status and a private level string; the empty companion allows
 * extension members.
 */
package com.selrirex.android.monitor.api.tracker

data class CustomHeader(var loginStatus: Int = 0, private var level: String = "") {
    companion object
}
