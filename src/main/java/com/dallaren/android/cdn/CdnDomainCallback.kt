package com.dallaren.android.cdn

/**
 * Fetches the CDN hosts from the server and hands the answer (JSON, or empty on failure) to the
 * callback.
 */
interface CdnDomainCallback {
    fun fetchCdnDomains(callback: ResponseCallback)
}
