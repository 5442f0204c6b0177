/*
 * Holds process-wide preload lookups and does one-time setup of a disk cache, a debug flag and a
 * foreground hook. ensureInit runs init only while cache is null. init loads the bundled asset
 * JSON, creates a 5 MB cache, reads the debug flag from shared preferences and registers a
 * listener that triggers WebPreloadTask.preload at most once per 30 seconds. updatePreloadInfos
 * and UpdateGeckoConfigTask fill businessIdMap and baseUrlMap. getH5Url then looks a request URL
 * up by scheme-less host and path and rewrites it to the configured h5Url, keeping its query
 * parameters.
 */
package com.dallaren.android.eb.webview.offline.preload.store

import android.content.Context
import android.net.Uri
import com.bytedance.common.utility.m
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.appcontext.lifecycle.AppLifecycleMonitor
import com.dallaren.android.appcontext.lifecycle.AppStateListener
import com.dallaren.android.eb.webview.offline.model.OfflineAppConfig
import com.dallaren.android.eb.webview.offline.preload.helper.DiskLruCacheHelper
import com.dallaren.android.eb.webview.offline.preload.helper.WebPreloadTask
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.ioThread
import java.io.BufferedReader
import java.io.InputStreamReader

object PreloadStore {
    private const val TAG = "WebPreload_Store"

    private const val ASSETS_ENTRY_LIST_PATH = "entry/entrys.json"
    private const val ER_PROJECT_SP = "er_project_sp"
    private const val ER_GECKO_ENTRY_DEBUG = "er_gecko_entry_debug"

    private var cache: DiskLruCacheHelper? = null

    /**
     * Timestamp in ms of the last foreground event that started a preload; it starts at 0, so the
     * first foreground always passes the 30 s check.
     */
    private var lastForegroundTime = 0L

    // callerName -> preloadInfo ，调用方参数对应
    var businessIdMap = HashMap<String, OfflineAppConfig>()

    // base url -> preloadInfo ，h5url参数对应
    var baseUrlMap = HashMap<String, OfflineAppConfig>()

    // 本地默认配置
    var backupEntryJson: String? = null

    /**
     * Configs already handled by UpdateGeckoConfigTask; OfflineAppConfig equality decides whether
     * a config counts as seen, and entries stay across runs.
     */
    val preloadInfoSet = HashSet<OfflineAppConfig>()

    var geckoEntryDebug = false

    private fun init() {
        LogDelegator.d(TAG, "init")
        loadLocalConfig()
        // cache is also the init marker for ensureInit and is set only after loadLocalConfig has
        // been started.
        cache = DiskLruCacheHelper(
            AppConfigDelegate.context,
            "web_preload",
            1024 * 1024 * 5
        )
        geckoEntryDebug = AppConfigDelegate.context.getSharedPreferences(ER_PROJECT_SP, Context.MODE_PRIVATE)
            .getBoolean(ER_GECKO_ENTRY_DEBUG, false)
        AppLifecycleMonitor.addListener(object : AppStateListener {
            override fun onForeground() {
                val now = System.currentTimeMillis()
                val diff = now - lastForegroundTime
                // 间隔大于30s
                if (diff > 30 * 1000) {
                    // For example, with the last preload at 100000 ms, a foreground at 125000
                    // gives a diff of 25000 and no preload, while 131000 gives 31000 and triggers
                    // one.
                    lastForegroundTime = System.currentTimeMillis()
                    WebPreloadTask.preload()
                }
            }

            override fun onBackground() {
            }
        })
    }

    fun loadLocalConfig() {
        // Only null triggers a load, so a failed read that stored an empty string is not retried.
        if (backupEntryJson == null) {
            runLoadTask {
                backupEntryJson = readAssetText(ASSETS_ENTRY_LIST_PATH)
                LogDelegator.d(TAG, "loadLocalConfig backupEntryS $backupEntryJson")
            }
        }
    }

    /**
     * Runs the task on ioThread when m.lb() returns true, otherwise inline on the calling thread.
     */
    private fun runLoadTask(task: () -> Unit) {
        if (m.lb()) {
            ioThread {
                task()
            }
        } else {
            task()
        }
    }

    /**
     * Joins lines with no separator, so line breaks are dropped, and returns an empty string if
     * the asset cannot be opened or read.
     */
    private fun readAssetText(path: String): String {
        return try {
            val inputStreamReader =
                InputStreamReader(AppConfigDelegate.application.resources.assets.open(path))
            val reader = BufferedReader(inputStreamReader)
            reader.use {
                var s = ""
                while (true) {
                    val line: String = reader.readLine() ?: break
                    s += line
                }
                s
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
    }

    internal fun stripScheme(url: String): String {
        return if (url.startsWith("https://")) {
            url.removePrefix("https://")
        } else {
            url.removePrefix("http://")
        }
    }

    /**
     * Null input is ignored. businessIdMap is rebuilt from this list, but baseUrlMap is only added
     * to here, and a repeated key keeps the last config.
     */
    fun updatePreloadInfos(infos: List<OfflineAppConfig>?) {
        infos?.run {
            businessIdMap.clear()
            forEach {
                it.businessId?.run {
                    businessIdMap[this] = it
                }
                it.h5FallbackUrl?.run {
                    // 去掉scheme，并放入map
                    baseUrlMap[stripScheme(this)] = it
                }
            }
        }
    }

    fun ensureInit() {
        if (cache == null) {
            init()
        }
    }

    /**
     * 根据h5 url匹配配置
     */
    fun getH5Url(url: String?): String? {
        // Any exception while parsing or rebuilding the URL makes the result null.
        return try {
            var uri = Uri.parse(url).buildUpon().build()
            val baseUrl = uri.authority + uri.path
            LogDelegator.d(
                TAG,
                "getUrlByUrl path ${uri.path}  query ${uri.query} host ${uri.host}  baseUrl $baseUrl"
            )
            val queryParams = parseQueryParams(uri.query)
            baseUrlMap[baseUrl]?.run {
                val builder = Uri.parse(h5Url).buildUpon()
                queryParams.forEach {
                    builder.appendQueryParameter(it.key, it.value)
                }
                LogDelegator.d(
                    TAG,
                    "h5url ${builder.build()}"
                )
                return builder.build().toString()
            }
            null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Splits on & and then on =, and takes the text between the first and second = as the value. A
     * key with no = maps to an empty string, empty segments are skipped and a repeated key keeps
     * its last value. For example, "a=1&b&&c=2=3" gives a=1, b="" and c=2.
     */
    private fun parseQueryParams(query: String?): Map<String, String> {
        val map = HashMap<String, String>()
        if (query != null) {
            var result: List<String>
            val regex2 = Regex("[&]")
            result = query.split(regex2)
            result.forEach {
                val regex = Regex("[=]")
                val kvs = it.split(regex)
                if (kvs.size > 1) {
                    map[kvs[0]] = kvs[1]
                } else if (kvs[0] != "") {
                    map[kvs[0]] = ""
                }
            }
        }
        return map
    }
}
