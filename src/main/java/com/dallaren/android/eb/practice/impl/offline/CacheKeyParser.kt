/*
 * Turns a page URL into a CheckResult using its htmlHash query parameter. When the
 * "eb_interaction" directory is known, it also adds the expected local HTML file. PatchProxy is
 * asked first, and if it reports support, its result replaces the body. Every failure, including a
 * thrown exception, gives null.
 */
package com.dallaren.android.eb.practice.impl.offline

import android.net.Uri
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.gecko.ModelHotUpdateManager
import java.io.File

object CacheKeyParser {

    private var changeQuickRedirect: ChangeQuickRedirect? = null

    fun parseCheckResult(url: String?): CheckResult? {
        val proxyResult = PatchProxy.proxy(arrayOf(url),this, changeQuickRedirect, false, 8272)
        if (proxyResult.isSupported) {
            val proxy = proxyResult.result
            return if(proxy != null) {
                proxy as CheckResult
            } else {
                null
            }
        }
        try {
            if (url == null) {
                return null
            }
            val uri: Uri = Uri.parse(url)
            val htmlHash: String? = uri.getQueryParameter("htmlHash")
            if (htmlHash != null) {
                val localDir = ModelHotUpdateManager.getDirPath("eb_interaction")
                if (localDir != null) {
                    val localFilePath =
                        "html/eb_interactive/index." + htmlHash + ".html"
                    val localFile: File = File(localDir, localFilePath)
                    val baseDir: File = File(localDir, "html/eb_interactive").canonicalFile
                    // Canonical paths resolve dot-dot segments, so a hash like a/../../../x turns
                    // html/eb_interactive/index.a/../../../x.html into localDir/x.html, outside
                    // the base directory, and yields null; whether the file exists is not checked.
                    if (!localFile.canonicalFile.path.startsWith(baseDir.path + File.separator)) {
                        return null
                    }
                    return CheckResult(htmlHash, localFile)
                } else {
                    return CheckResult(htmlHash)
                }
            } else {
                return null
            }
        } catch (ex: Exception) {
            return null
        }
    }

}
