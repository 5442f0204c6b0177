/*
 * Wraps one lazily created Gecko client per app id, access key and business type, and refreshes
 * its channels on a background thread. refresh throttles calls by time and uses the refreshing
 * flag so only one refresh runs at once. It reads channel configs for bizType from
 * GeckoChannelRegistry, keeps those whose geckoAppId matches, and passes them, keyed by accessKey,
 * to the client along with a logging listener. The flag is cleared by the listener's ri callback
 * or when the refresh task throws.
 */
package com.dallaren.android.eb.webview.offline.gecko

import android.util.Pair
import com.bytedance.geckox.a_2
import com.bytedance.geckox.b_2
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.geckox.model.UpdatePackage
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekThreadPool
import java.io.File
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class GeckoClientManager(
    val geckoAppId: String,
    val accessKey: String,
    val bizType: String
) {
    companion object {
        private const val TAG = "EgglGeckoClient"
        private const val REFRESH_FREQUENCY_TIME = 600000L
    }

    /**
     * Volatile so a timestamp written by one caller thread is visible to the others; only refresh
     * reads or writes it.
     */
    @Volatile
    private var lastRefreshTime = 0L

    /**
     * Built from createConfig(accessKey) on the first access of client, and reused on every later
     * access.
     */
    private val clientDelegate = lazy {
        a_2.a(createConfig(accessKey))
    }
    private val listenerLazy = lazy {
        // Every override calls super first and then only logs, except ri, which also clears
        // refreshing so that a later refresh can start.
        object : com.bytedance.geckox.c.a() {
            override fun b(
                channelVersions: MutableMap<String, MutableList<Pair<String, Long>>>?,
                updatePackages: MutableMap<String, MutableList<UpdatePackage>>?
            ) {
                super.b(channelVersions, updatePackages)
                LogDelegator.d(GeckoClientManager.TAG, "onCheckServerVersionSuccess: $channelVersions")
            }

            override fun a(
                channelVersions: MutableMap<String, MutableList<Pair<String, Long>>>?,
                error: Throwable?
            ) {
                super.a(channelVersions, error)
                LogDelegator.w(GeckoClientManager.TAG, "onCheckServerVersionFail: $channelVersions, $error")
            }

            override fun a(updatePackage: UpdatePackage?) {
                super.a(updatePackage)
                LogDelegator.d(GeckoClientManager.TAG, "onUpdateStart: $updatePackage")
            }

            override fun dH(channel: String?) {
                super.dH(channel)
                LogDelegator.d(GeckoClientManager.TAG, "onUpdating: $channel")
            }

            override fun l(channel: String?, version: Long) {
                super.l(channel, version)
                LogDelegator.d(GeckoClientManager.TAG, "onUpdateSuccess: $channel, $version")
            }

            override fun h(channel: String?, error: Throwable?) {
                super.h(channel, error)
                LogDelegator.w(GeckoClientManager.TAG, "onUpdateFailed: $channel, $error")
            }

            override fun ri() {
                super.ri()
                LogDelegator.d(GeckoClientManager.TAG, "onUpdateFinish: $geckoAppId, $bizType")
                // Without this reset, compareAndSet in refresh would keep failing and no later
                // refresh would ever be submitted.
                refreshing.set(false)
            }

            override fun a(updatePackage: UpdatePackage?, error: Throwable?) {
                super.a(updatePackage, error)
                LogDelegator.w(GeckoClientManager.TAG, "onActivateFail: $updatePackage, $error")
            }

            override fun c(updatePackage: UpdatePackage?) {
                super.c(updatePackage)
                LogDelegator.d(GeckoClientManager.TAG, "onDownloadSuccess: $updatePackage")
            }

            override fun b(updatePackage: UpdatePackage?, error: Throwable?) {
                super.b(updatePackage, error)
                LogDelegator.w(GeckoClientManager.TAG, "onDownloadFail: $updatePackage, $error")
            }

            override fun dI(channel: String?) {
                super.dI(channel)
                LogDelegator.d(GeckoClientManager.TAG, "onClean: $channel")
            }
        }
    }

    private val client: a_2
        get() {
            return clientDelegate.value
        }

    private val refreshing = AtomicBoolean(false)

    fun enableDebug() {
        try {
            // createConfig runs again here, producing a new config object rather than the one the
            // lazy client was built from; any Exception is swallowed.
            com.bytedance.geckox.debug.a.a(client, createConfig(this.accessKey))
        } catch (e: Exception) {
            // Debug setup failures are ignored
        }
    }

    fun refresh() {
        //刷新间隔设置成10分钟
        val now = System.currentTimeMillis()
        // Example: a call at 0 ms stores 0, a call at 300000 ms returns here, and a call at 600000
        // ms goes on. The initial value of 0 lets the first call through.
        if (now - lastRefreshTime < REFRESH_FREQUENCY_TIME) {
            return
        }
        // The timestamp advances even when a refresh is already running and the compareAndSet
        // below fails, so that call is dropped and the window still restarts.
        lastRefreshTime = now

        if (refreshing.compareAndSet(false, true)) {
            PrekThreadPool.io().submit(object : Runnable {
                override fun run() {
                    try {
                        LogDelegator.d(
                            GeckoClientManager.TAG,
                            "refresh start: $geckoAppId, $bizType"
                        )
                        // Passing false limits the lookup to this bizType. The getPreloadChannels
                        // result is used when it is non-null and non-empty; otherwise
                        // getOfflineChannels is used, and that may itself be null.
                        val offlineChannels = GeckoChannelRegistry.getPreloadChannels(bizType, false)
                            ?.takeIf { it.isNotEmpty() }
                            ?: GeckoChannelRegistry.getOfflineChannels(bizType, false)
                        // Null only when both lookups gave null; channelList then stays empty.
                        val channels = offlineChannels.filterChannels()
                        val channelList = mutableListOf<CheckRequestBodyModel.TargetChannel>()
                        channels?.let {
                            channels.forEach {
                                LogDelegator.d(GeckoClientManager.TAG, "refreshChannels -> : $it")
                                channelList.add(CheckRequestBodyModel.TargetChannel(it))
                            }
                        }
                        val map = HashMap<String, List<CheckRequestBodyModel.TargetChannel>>()
                        // The request is still sent with an empty channel list when no config
                        // matched.
                        map.put(accessKey, channelList)
                        client.a(map, listenerLazy.value)
                    } catch (e: Exception) {
                        // The flag is cleared here only on an exception; after a normal submission
                        // it stays set until the listener's ri callback runs.
                        refreshing.set(false)
                        LogDelegator.e(
                            GeckoClientManager.TAG,
                            e,
                            "refresh error: $geckoAppId, $bizType"
                        )
                    }
                }
            })
        }
    }

    private fun List<ChannelCacheConfig>?.filterChannels(): List<String>? {
        // Drops configs for other app ids and configs whose channel is null; a null list stays
        // null.
        return this
            ?.filter { it.geckoAppId == geckoAppId }
            ?.mapNotNull { it.channel }
    }

    private fun createConfig(ak: String): b_2 {
        // ak feeds both the g and f setters; the other values come from AppConfigDelegate,
        // GeckoCacheDir and a new GeckoNetworkImpl created on each call.
        return b_2.a(AppConfigDelegate.context)
            .g(ak) // 根据传参替换
            .f(ak)
            .dC(AppConfigDelegate.getVersionName())
            .dD(AppConfigDelegate.serverDeviceId)
            .z(File(GeckoCacheDir.cacheDirPath))    //文件存储目录
            .dE("resource-host.example")
            .aP(AppConfigDelegate.getAid())
            .a(GeckoNetworkImpl())       //设置网络请求实现类
            .qW()
    }
}
