/*
 * Parses a JSON array of OfflineAppConfig, refreshes the PreloadStore lookups and pushes Gecko
 * client and channel settings for configs not seen before. baseUrlMap is cleared and refilled from
 * every parsed config, while businessIdMap is only added to. A config already in preloadInfoSet
 * still updates the maps but is skipped for Gecko. A new config with an access key adds a
 * ChannelConfig when it has a channel name and a ClientProxy per distinct key. With no channels
 * Gecko is left alone; otherwise the combined config goes in front under "eb" and Gecko is
 * refreshed.
 */
package com.dallaren.android.eb.webview.offline.preload.store

import com.bytedance.minddance.android.common.json.GsonUtils2
import com.google.gson.reflect.TypeToken
import com.dallaren.android.eb.webview.offline.api.ChannelConfig
import com.dallaren.android.eb.webview.offline.api.ClientProxy
import com.dallaren.android.eb.webview.offline.api.GeckoConfig
import com.dallaren.android.eb.webview.offline.api.GeckoWebOfflineSettingsDel
import com.dallaren.android.eb.webview.offline.model.OfflineAppConfig
import com.dallaren.android.log.LogDelegator
import java.util.regex.Pattern

/**
 * 解析配置，更新预加载信息并追加 Gecko 渠道配置
 */
class UpdateGeckoConfigTask(private val config: String) : () -> Unit {

    companion object {
        private const val TAG = "WebPreload_Store"
    }

    override fun invoke() {
        updateGeckoConfig()
    }

    private fun updateGeckoConfig() {
        // If parsing yields null, baseUrlMap still ends up empty, and with no channels Gecko is
        // left unchanged.
        val configs: List<OfflineAppConfig>? =
            GsonUtils2.fromJson(config, object : TypeToken<List<OfflineAppConfig>>() {}.type)

        val clientConfigList = mutableListOf<ClientProxy>()
        val channelConfigList = mutableListOf<ChannelConfig>()
        LogDelegator.d(TAG, "updateGeckoConfig preloadInfoList ${configs?.size}")
        // Access keys that already got a ClientProxy in this run.
        val set = HashSet<String>()
        PreloadStore.baseUrlMap.clear()
        if (configs != null) {
            for (config in configs) {
                config.businessId?.run {
                    PreloadStore.businessIdMap[this] = config
                }
                config.h5FallbackUrl?.run {
                    // 去掉scheme，并放入map
                    PreloadStore.baseUrlMap[PreloadStore.stripScheme(this)] = config
                }
                // The map updates above come before this check, so a seen config still refreshes
                // the lookups but is never registered with Gecko again.
                if (PreloadStore.preloadInfoSet.contains(config)) {
                    LogDelegator.d(TAG, "updateGeckoConfig preloadInfoSet contains")
                    continue
                } else {
                    PreloadStore.preloadInfoSet.add(config)
                    LogDelegator.d(TAG, "updateGeckoConfig preloadInfoSet add ")
                }
                val geckoConfig = config.geckoInfo
                if (geckoConfig != null) {
                    // A missing deploymentId falls back to the literal "GECKO_APP_ID".
                    val geckoAppId = geckoConfig.deploymentId ?: "GECKO_APP_ID"
                    val accessKey = geckoConfig.deploymentAccessKey
                    // Without an access key the config adds neither a channel nor a client.
                    if (accessKey != null) {
                        val channel = geckoConfig.channelName
                        LogDelegator.d(
                            TAG,
                            "channel $channel  geckoAppId $geckoAppId  accesskey $accessKey"
                        )
                        // An empty channel name skips only the ChannelConfig; a client can still
                        // be added below.
                        if (!channel.isNullOrEmpty()) {
                            val regex = mutableListOf<Pattern>()
                            // Adds at most one pattern; an invalid resourcePathRegex throws
                            // PatternSyntaxException out of invoke.
                            if (!config.resourcePathRegex.isNullOrEmpty()) {
                                regex.add(Pattern.compile(config.resourcePathRegex!!))
                            }
                            val c = ChannelConfig(geckoAppId, accessKey, channel, regex)
                            LogDelegator.d(
                                TAG,
                                "channelConfigList.add "
                            )
                            channelConfigList.add(
                                c
                            )
                        }
                        // For example, two configs that share key K give two channels but only one
                        // ClientProxy for K.
                        if (set.contains(accessKey)) {
                            continue
                        } else {
                            clientConfigList.add(ClientProxy(geckoAppId, accessKey, "eb"))
                            set.add(accessKey)
                        }
                    }
                }
            }
        }
        // Clients are never pushed on their own: with no channel the update is dropped even if
        // clientConfigList is non-empty.
        if (channelConfigList.isEmpty()) {
            LogDelegator.d(TAG, "updateGeckoConfig:  channelConfigList isEmpty")
            return
        } else {
            LogDelegator.d(TAG, "updateGeckoConfig:  channelConfigList:$channelConfigList")
        }

        val c = GeckoConfig(clientConfigList, channelConfigList)
        // geckoEntryDebug is only logged here and does not change what is pushed.
        LogDelegator.d(TAG, "updateGeckoConfig: geckoEntryDebug:${PreloadStore.geckoEntryDebug}")
        GeckoWebOfflineSettingsDel.appendConfigAtFront("eb", c)
        GeckoWebOfflineSettingsDel.refreshGecko()
    }


}
