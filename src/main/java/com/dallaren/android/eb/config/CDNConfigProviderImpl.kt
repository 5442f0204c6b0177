/*
 * Picks CDN URL prefixes and domain lists for the network layer, and switches to a single staging
 * prefix whenever AppNetConst reports the Boe environment. The prefix getters index fixed
 * companion lists. getDynamicCDNService builds a DynamicCDNConfig on first use and hands it to the
 * IDynamicCDNApi implementation, with CdnDomainFetcher supplying domains from the server. Remote
 * settings decide whether the dynamic service is turned on.
 */
package com.dallaren.android.eb.config

import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.news.common.settings.SettingsManager
import com.selrirex.android.network.ICDNConfigProvider
import com.selrirex.android.network.ttnet.AppNetConst
import com.melbelor.android.edu.env.api.EnvManagerDelegator
import com.dallaren.android.cdn.DynamicCDNConfig
import com.dallaren.android.cdn.IDynamicCDNApi
import com.dallaren.android.eb.settings.EgglTechSettings
import com.dallaren.android.json.isAtLeastOne
import com.dallaren.android.log.LogDelegator

class CDNConfigProviderImpl : ICDNConfigProvider {

    companion object {
        private const val BOE_CDN_PREFIX = "https://image-test.cdn-staging.example/"

        /**
         * Both indexes are fixed at 0, so each getter picks the first entry of its prefix list.
         */
        private val randomIndex = 0

        private val randomUploadIndex = 0

        private val CDN_PREFIX_TT_SF = mutableListOf(
            "https://text1.cdn.example/",
            "https://text2.cdn.example/",
            "https://text3.cdn.example/",
            "https://text4.cdn.example/"
        )

        private val CDN_PREFIX_UPLOAD = mutableListOf(
            "https://image1.cdn.example/",
            "https://image2.cdn.example/",
            "https://image3.cdn.example/"
        )
    }

    override fun getImageCdnPrefixUrl(): String {
        if (AppNetConst.isUsingBoe()) {
            return BOE_CDN_PREFIX
        }
        return CDN_PREFIX_UPLOAD[randomUploadIndex]
    }

    override fun getCdnPrefixUrl(): String {
        if (AppNetConst.isUsingBoe()) {
            return BOE_CDN_PREFIX
        }
        // The bounds check yields an empty string instead of an IndexOutOfBoundsException if the
        // index ever exceeds the list.
        if (randomIndex < CDN_PREFIX_TT_SF.size){
            return CDN_PREFIX_TT_SF[randomIndex]
        }
        return ""
    }

    override fun getCdnPrefixUrls(): List<String> {
        // Returns a new ArrayList holding the text prefixes, so callers that change the result
        // leave the companion list as it is.
        ArrayList<String>().apply {
            addAll(CDN_PREFIX_TT_SF)
            return this
        }
    }

    override fun enableDynamicCDN(): Boolean {
        return try {
            // Any useCdnHostsFromApi value of 1 or more turns dynamic CDN on. If reading the
            // settings throws, the error is logged and dynamic CDN is turned on anyway.
            SettingsManager.obtain(EgglTechSettings::class.java).getSettings().useCdnHostsFromApi >= 1
        } catch (e: Throwable) {
            LogDelegator.e("CDNConfigProviderImpl", "enableDynamicCDN $e")
            true
        }
    }

    /**
     * Reads the admin flag from EnvManagerDelegator, a different source from the AppNetConst check
     * used by the prefix getters.
     */
    override fun isBoe(): Boolean {
        return EnvManagerDelegator.adminUseBoe
    }

    /**
     * The Boe check here runs once, on first access, so the domain lists stay fixed for this
     * instance afterwards.
     */
    private val iDynamicCDNApiDelegate: kotlin.Lazy<IDynamicCDNApi> = lazy {
        val textUseDomainList = if (AppNetConst.isUsingBoe()) {
            listOf("image-test.cdn-staging.example")
        } else {
            mutableListOf(
                "text1.cdn.example",
                "text2.cdn.example",
                "text3.cdn.example",
                "text4.cdn.example",
            )
        }

        val imageUseDomainList = if (AppNetConst.isUsingBoe()) {
            listOf("image-test.cdn-staging.example")
        } else {
            listOf(
                "image1.cdn.example",
                "image2.cdn.example",
                "image3.cdn.example"
            )
        }

        val config = DynamicCDNConfig(
            imageUseDomainList,
            textUseDomainList,
            CdnDomainFetcher()
        )
        // impl looks up the registered IDynamicCDNApi, and the !! throws NullPointerException if
        // none is found. initConfig runs before the instance is stored as the lazy value.
        impl(IDynamicCDNApi::class)!!.also {
            it.initConfig(config)
        }
    }

    override fun getDynamicCDNService(): IDynamicCDNApi {
        return getIDynamicCDNApi()
    }

    private fun getIDynamicCDNApi(): IDynamicCDNApi {
        return iDynamicCDNApiDelegate.value
    }


}
