/*
 * Resolves the "gecko" cache directory path once, shared by both loaders.
 */
package com.dallaren.android.eb.webview.offline.gecko

import com.dallaren.android.eb.store.api.ExPathDelegator

object GeckoCacheDir {
    val cacheDirPath: String = run {
        val dir = ExPathDelegator.generateDirInCache("gecko")
        dir!!.absolutePath
    }
}
