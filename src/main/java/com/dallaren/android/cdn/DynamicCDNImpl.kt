/*
 * Implements the dynamic CDN API on top of CdnManager and the CDN_SP preferences. initConfig
 * stores the config and loads the cached domains for both types. refreshCDNCache asks the config's
 * network to fetch domains, and ConfigFetchCallback stores each domain object under "image" or
 * "file" and applies it to CdnManager. The getters return the fetched lists and fall back to the
 * config defaults when those lists are empty. Refresh and clear do nothing until initConfig has
 * stored a config.
 */
package com.dallaren.android.cdn

import android.text.TextUtils
import com.dallaren.android.store.StoreFactoryDelegator
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class DynamicCDNImpl : IDynamicCDNApi {

    // CDN 配置
    private var cdnConfig: DynamicCDNConfig? = null

    // 是否在刷新
    private val refreshing = AtomicBoolean(false)

    /**
     * Reads data.domains from the response; each entry's cdn_type chooses the preference key and
     * the in-memory list.
     */
    class ConfigFetchCallback(
        private val config: DynamicCDNConfig,
        private val impl: DynamicCDNImpl
    ) : ResponseCallback {
        override fun onResponse(response: String?) {
            // Clears the flag on a null or empty body, so that a later refresh can run.
            if (TextUtils.isEmpty(response)) {
                impl.refreshing.set(false)
                return
            }
            val processMode = config.processMode
            try {
                val dataObject = JSONObject(response).optJSONObject("data")
                val jsonArray = dataObject.optJSONArray("domains")
                for (i in 0..<jsonArray.length()) {
                    val domainObject = jsonArray.getJSONObject(i)
                    val cdnType =
                        domainObject.optInt("cdn_type")
                    when (cdnType) {
                        1 -> {
                            StoreFactoryDelegator.getISharedPreferences(
                                "CDN_SP",
                                processMode
                            )
                                .putString(
                                    "image",
                                    domainObject.toString()
                                )
                        }

                        2 -> {
                            StoreFactoryDelegator.getISharedPreferences(
                                "CDN_SP",
                                processMode
                            ).putString(
                                "file",
                                domainObject.toString()
                            )
                        }

                    }
                    // Runs for each entry, including types other than 1 and 2, which CdnManager
                    // ignores.
                    CdnManager.updateDomains(cdnType, domainObject)
                }
            } catch (_: Exception) {

            }
            // Reached after success and after a parse failure, so one more fetch is allowed.
            impl.refreshing.set(false)
        }
    }


    override fun initConfig(cdnConfig: DynamicCDNConfig) {
        this.cdnConfig = cdnConfig
        val processMode = cdnConfig.processMode
        CdnManager.loadCache(1, processMode)
        CdnManager.loadCache(2, processMode)
    }

    override fun refreshCDNCache() {
        cdnConfig?.let {
            // Only the caller that turns the flag from false to true goes on; a second refresh
            // made before the callback returns early.
            val hasLoaded = refreshing.compareAndSet(false, true)
            if (!hasLoaded) {
                return
            }
            it.network?.fetchCdnDomains(
                ConfigFetchCallback(
                    it,
                    this
                )
            )
        }
    }

    override fun getObjCDNDomains(): List<String> {
        val ansList = CdnManager.fileDomains.domains
        // A null or empty list falls back to the config default, or to an empty list when there is
        // no config or default.
        if (ansList.isNullOrEmpty()) {
            return cdnConfig?.defaultObjDomains ?: emptyList()
        }
        return ansList
    }

    override fun getImageCDNDomains(): List<String> {
        val ansList = CdnManager.imageDomains.domains
        if (ansList.isNullOrEmpty()) {
            return cdnConfig?.defaultImageDomains ?: emptyList()
        }
        return ansList
    }

    /**
     * Clears every key in CDN_SP for the configured process mode; the lists already loaded into
     * CdnManager are left as they are.
     */
    override fun clearOldCDNCache() {
        cdnConfig?.let {
            val processMode = it.processMode
            try {
                StoreFactoryDelegator.getISharedPreferences(
                    "CDN_SP",
                    processMode
                ).clearAll()
            } catch (_: Exception) {
            }
        }
    }
}
