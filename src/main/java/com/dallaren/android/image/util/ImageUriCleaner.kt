/*
 * Normalizes image uris by stripping their query while keeping one parameter.
 */
package com.dallaren.android.image.util

import android.net.Uri
import com.bytedance.lighten.core.h
import com.dallaren.android.image.ImageUrlBuilder

object ImageUriCleaner : h {
    override fun e(uri: Uri?): Uri {
        // Drops the query, keeping only the "imagey" parameter
        val cleanUri = uri?.let {
            val builder = ImageUrlBuilder.from(it)
            val queryCache = builder.uri.getQueryParameter("imagey")
            val cleanUri = builder.uri.buildUpon().clearQuery().build()
            // When there is no imagey value, the uri is returned without its query.
            queryCache?.let { builder.appendQueryParam(cleanUri, "imagey", it) } ?: cleanUri
        }
        // A null input still produces a non-null Uri from this fallback.
        return cleanUri ?: Uri.parse("")
    }
}
