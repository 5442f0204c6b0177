/*
 * Holds a shared mutable key and token; @JvmField also exposes both as plain public fields to Java
 * callers.
 */
package com.selrirex.android.biz

object DanceState {
    @JvmField
    var currentKey: String = ""
    @JvmField
    var currentToken: String = ""

    fun getCurrentKey(): String {
        return currentKey
    }

    fun setCurrentKey(key: String) {
        this.currentKey = key
    }

    fun setCurrentToken(token: String) {
        this.currentToken = token
    }
}
