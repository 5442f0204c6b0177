/*
 * Looks up a URL directly in the on-disk cache, without GeckoClient, and returns the absolute path
 * of a matching local file. tryLoadLocalResource walks the channel configs from GeckoConfigFetcher
 * in order, and the first non-blank result from resolveLocalPath wins. resolveLocalPath maps the
 * URL text after a pattern match onto the channel directory under GeckoCacheDir. It accepts the
 * file only if it exists inside that directory.
 */
package com.dallaren.android.eb.webview.offline.gecko

import android.net.Uri
import android.webkit.URLUtil
import com.bytedance.geckox.utils.l
import com.dallaren.android.eb.webview.offline.api.OfflineGeckoConfig
import com.dallaren.android.log.LogDelegator
import com.dallaren.quality.QualityReporter
import com.dallaren.quality.core.QualityTracker
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

object LocalResourceResolver {
    val clientsByConfig = ConcurrentHashMap<OfflineGeckoConfig, ArrayList<GeckoClient>>()

    fun refreshGecko() {
        GeckoConfigFetcher.refreshGecko()
    }

    /**
     * Invalid URLs return null without a report; every other null result, including one after a
     * caught exception, is tracked with code -1000 under the bizType scene.
     */
    fun tryLoadLocalResource(url: String, bizType: String): String? {
        try {
            if (!URLUtil.isValidUrl(url)) {
                return null
            }

            // A null config list skips the loop and falls through to the miss report.
            GeckoConfigFetcher.fetchConfigs(favorChannel = true)?.forEach { clientManager ->
                val path = resolveLocalPath(
                    url,
                    clientManager.pathsPattern,
                    clientManager.accessKey,
                    clientManager.channel
                )

                if (!path.isNullOrBlank()) {
                    return path
                }
            }
        } catch (throwable: Exception) {
            LogDelegator.e("EgglGeckoClient", throwable, "tryLoadLocalResource error: $url")
        }

        val scene = QualityReporter.createScene(bizType, "WebView", "gecko")
        QualityTracker.track(scene, "prek_dev_report_error", null, -1000, "no cache resource")
        LogDelegator.d("EgglGeckoClient", "tryLoadLocalResource not match: $url")
        return null
    }

    private fun resolveLocalPath(url: String, pathsPattern: List<Pattern>?, accessKey: String?, channel: String?): String? {
        val cacheDir = File(GeckoCacheDir.cacheDirPath)
        // A null from l.a ends the lookup with null before any URL parsing.
        val genericPath = l.a(cacheDir, accessKey, channel) ?: return null

        val uri = Uri.parse(url)
        // Query and fragment are dropped, giving the same key GeckoClient builds from these parts.
        val builder = StringBuilder().apply {
            append(uri.scheme)
            append("://")
            append(uri.host)
            if (uri.port >= 0) {
                append(":")
                append(uri.port)
            }
            append(uri.path)
        }

        val path = builder.toString()
        val regexList = pathsPattern!!
        for (pattern in regexList) {
            val matcher = pattern.matcher(path)
            if (matcher.find()) {
                val endIndex = matcher.end()

                val assetsPath = path.substring(endIndex, path.length)
                val localPath = genericPath + File.separator + assetsPath

                val localFile = File(localPath)
                // A tail such as ../x can resolve outside the channel directory; such candidates
                // return null before the existence check.
                if (!isWithinDir(File(genericPath), localFile)) {
                    return null
                }
                return if (localFile.exists()) localFile.absolutePath else null
            }
        }

        return null
    }

    private fun isWithinDir(baseDir: File, file: File): Boolean {
        val basePath = baseDir.canonicalPath
        val filePath = file.canonicalPath
        // Compares canonical paths, so .. segments and symbolic links are resolved first;
        // appending the separator stops a sibling such as /c/ab from counting as inside /c/a.
        return filePath == basePath || filePath.startsWith(basePath + File.separator)
    }
}
