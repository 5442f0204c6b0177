/*
 * Keeps the shared cache settings: the directories that are deleted on a cache clear, and the
 * providers that report cache size. ClearCacheAction walks both lists.
 */
package com.dallaren.android.eb.mine.cache

import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.GameServiceDelegate
import com.dallaren.android.eb.mine.api.CacheSizeProvider
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.tt.xs.miniapp.util.SandboxDirs

object CacheManager {
    // 需要删除的父目录
    val cacheDirs = listOf(
        ExPathDelegator.IMAGE,
        ExPathDelegator.LOG,
        ExPathDelegator.DANCE_CACHE,
        ExPathDelegator.MEDIA,
        ExPathDelegator.GAME_RESOURCE_CACHE,
        SandboxDirs.getNewUserDir(AppConfigDelegate.context, GameServiceDelegate.getRealGameId()).absolutePath
    )
    val sizeProviders = arrayListOf<CacheSizeProvider>()
}
