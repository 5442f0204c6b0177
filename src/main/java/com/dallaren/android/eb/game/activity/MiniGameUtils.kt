/*
 * Helpers used when launching a mini-game: picking the game id from a configured override or from
 * settings, reducing a resource URL to its storage-relative path, and telling full URLs apart from
 * bare object paths. None of them keeps state between calls.
 */
package com.dallaren.android.eb.game.activity

import android.net.Uri
import com.bytedance.news.common.settings.SettingsManager
import com.selrirex.android.network.api.CDNUrlConvertUtilsDel
import com.melbelor.android.edu.env.api.EnvManagerDelegator
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.game.GameSettings
import com.dallaren.android.eb.game.state2.CommonGameIdProvider
import com.dallaren.android.log.LogDelegator
import java.util.concurrent.atomic.AtomicBoolean

object MiniGameUtils {

    var initialized = AtomicBoolean(false)

    /**
     * 获取真实的游戏id，通过配置的ID优先级更高
     */
    fun getRealGameId(): String {
        val commonGameId = CommonGameIdProvider.getCommonGameId()
        // The configured common id wins only when it is non-empty and the BOE environment or the
        // admin PPE flag is on; otherwise the settings value is used.
        if (!commonGameId.isNullOrEmpty() && (AppConfigDelegate.isUseBoe || EnvManagerDelegator.adminUsePPE)) {
            return commonGameId
        }
        val gameId = SettingsManager.obtain(GameSettings::class.java).getSettings().ebCommonGameId
        LogDelegator.d("MiniGameUtils", "getRealGameId=${gameId}")
        // A missing settings value becomes an empty string rather than null.
        return gameId.orEmpty()
    }

    fun removeUriPrefix(source: String?): String? {
        if (source == null) {
            return null
        }
        // Only the path part of the URI is kept, so scheme, host and query are dropped before the
        // prefixes are removed.
        val parse = Uri.parse(source)
        return parse?.path?.let {
            LogDelegator.d("removeUriPrefix", "removeUriPrefix=$it, source=$source")
            // Each prefix is removed at most once, in this order; for obj/egame-data/a/b.zip the
            // obj/ step leaves egame-data/a/b.zip and the egame-data/ step leaves a/b.zip.
            val formatSource = it
                .let { source ->
                    if (source.startsWith("/obj/")) {
                        source.replaceFirst("/obj/", "")
                    } else {
                        source
                    }
                }
                .let { source ->
                    if (source.startsWith("obj/")) {
                        source.replaceFirst("obj/", "")
                    } else {
                        source
                    }
                }
                .let { source ->
                    if (source.startsWith("/egame-data/")) {
                        source.replaceFirst("/egame-data/", "")
                    } else {
                        source
                    }
                }
                .let { source ->
                    if (source.startsWith("egame-data/")) {
                        source.replaceFirst("egame-data/", "")
                    } else {
                        source
                    }
                }
            LogDelegator.d("removeUriPrefix", "end formatSource=$formatSource")
            formatSource
        }
    }

    /**
     * True only when parsing yields a non-blank host, so a bare path such as obj/a.zip counts as
     * not a URL; any exception while parsing also gives false.
     */
    fun isUrl(src: String) = kotlin.runCatching {
        Uri.parse(src).host.isNullOrBlank() == false
    }.getOrDefault(false)

    /**
     * Bare object paths are expanded through the CDN URL helper, and full URLs are returned as
     * they are.
     */
    fun getFullUrl(gameUrl: String) =
        if (isUrl(gameUrl)) {
            gameUrl
        } else {
            CDNUrlConvertUtilsDel.fetchWholeUrlForObj(gameUrl)
        }
}
