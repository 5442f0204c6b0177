package com.dallaren.android.eb.store.geckostore

import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.store.util.CacheDirResolver
import java.io.File

/**
 * What the gecko file store syncs with: the access key its channels are deployed under, the Gecko
 * host, the folder the channel resources are kept in, and how often a failed sync is retried.
 */
class GeckoFileStoreSettingsManager {
    val accessKey = ACCESS_KEY

    val host = "gecko.snssdk.com"

    /** Retries after the first attempt of one sync; the last one deletes the channel folder first. */
    val maxRetryTimes = 2

    val rootDir: File by lazy {
        File(CacheDirResolver.resolveCacheDir(CACHE_DIR_NAME, false))
    }

    fun appId(): Int = AppConfigDelegate.getAid()

    fun appVersion(): String = AppConfigDelegate.getVersionName()

    fun deviceId(): String = AppConfigDelegate.getServerDeviceId()

    companion object {
        private const val ACCESS_KEY = "eb_file_store"
        private const val CACHE_DIR_NAME = "gecko_file_store"
    }
}
