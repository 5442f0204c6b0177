package com.dallaren.android.image.resolver

import android.content.Context
import java.io.File

interface FileResolver {

    /**
     * A null result means there is no local file for url.
     */
    fun getLocalFile(url: String, context: Context): File?

    /**
     *  @return the url to load instead of [url], or null to keep [url]
     */
    fun resolveUrl(url: String): String?

}
