/*
 * Process-wide holder for PreKImage's file resolver and config; resolveFile returns null whenever
 * no resolver is set.
 */
package com.dallaren.android.image

import android.content.Context
import com.dallaren.android.image.resolver.FileResolver
import java.io.File

object PreKImageRegistry {
    var processor: FileResolver? = null

    var config: PreKImageConfig? = null

    fun resolveFile(key: String, context: Context): File? {
        return processor?.getLocalFile(key, context)
    }
}
