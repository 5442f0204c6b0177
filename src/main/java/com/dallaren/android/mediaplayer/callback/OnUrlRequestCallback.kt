/*
 * Declares a callback that maps a request URL string to a response string.
 */
package com.dallaren.android.mediaplayer.callback

interface OnUrlRequestCallback {
    fun onRequestResponse(url: String): String
}
