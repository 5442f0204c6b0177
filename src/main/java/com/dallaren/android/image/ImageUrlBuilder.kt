/*
 * Joins params into one imagey query parameter on uri, replacing an existing one or appending it.
 * Callers set uri, fill params, call appendImageParams, then read uri.
 */
package com.dallaren.android.image

import android.net.Uri

class ImageUrlBuilder {
    var uri: Uri = Uri.parse("")
    val params = mutableMapOf<String, String>()

    fun appendImageParams(): ImageUrlBuilder {
        // Params iterate in insertion order; a single entry resize to w_100,h_50,enlarge,shrink
        // gives the value resize,w_100,h_50,enlarge,shrink.
        val builder = StringBuilder()
        params.entries.forEachIndexed { index, entry ->
            if (index != 0) {
                builder.append(",")
            }
            builder.append(entry.key)
            builder.append(",")
            builder.append(entry.value)
            if (index != params.keys.size - 1) {
                builder.append("/")
            }
        }

        this.uri = if (uri.getQueryParameter("imagey") != null) {
            replaceQueryParam(uri, "imagey", builder.toString())
        } else {
            appendQueryParam(uri, "imagey", builder.toString())
        }
        return this
    }

    private fun replaceQueryParam(uri: Uri, key: String, value: String): Uri {
        // Rebuilds the query in the existing name order, and each name keeps only its first value.
        val queryNames = uri.queryParameterNames
        val build = uri.buildUpon().clearQuery()
        for (name in queryNames) {
            if (name == key) {
                build.appendQueryParameter(name, value)
            } else {
                build.appendQueryParameter(name, uri.getQueryParameter(name))
            }
        }
        return build.build()
    }

    fun appendQueryParam(uri: Uri, key: String, value: String): Uri {
        // Uri.Builder percent-encodes the value, so its commas appear as %2C in the final string.
        return uri.buildUpon()
            .appendQueryParameter(key, value)
            .build()
    }
}
