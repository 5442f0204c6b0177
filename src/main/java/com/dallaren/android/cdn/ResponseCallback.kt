/*
 * Receives the raw body of a CDN domain fetch; null or empty means nothing to apply.
 */
package com.dallaren.android.cdn

interface ResponseCallback {
    fun onResponse(response: String?)
}
