/*
 * Holds the process-wide network environment, choosing hosts and extra request headers from an
 * optional NetEnvInfo store set through setStore. Until a store is set, both environment flags
 * read false, so production hosts and no extra headers are used. GlobalRpcInterceptor reads the
 * same flags and header getters for each outgoing request.
 */
package com.selrirex.android.network.ttnet

import com.selrirex.android.network.api.IAppNetConst
import com.selrirex.android.network.api.NetEnvInfo

object AppNetConst : IAppNetConst {
    @JvmStatic fun getInst() = this
    override val baseUrl: String get() {
        if (isUsingBoe()) {
            return "http://test-hub.corp-net.example"
        }
        return "https://world.app.example"
    }

    override fun concatBaseUrl(url: String): String {
        return baseUrl + url
    }

    var netStore: NetEnvInfo? = null
    override fun setStore(netStore: NetEnvInfo?) {
        this.netStore = netStore
    }

    override fun getStore(): NetEnvInfo? {
        return netStore
    }

    override fun isUsingBoe(): Boolean {
        // True only when a store is set and its isUsingBoe returns true; a null store counts as
        // false.
        return netStore?.isUsingBoe()?.let { if (it) netStore else null } != null
    }

    override fun isUsingPPE(): Boolean {
        return netStore?.isUsingPPE()?.let { if (it) netStore else null } != null
    }

    override fun getBoeHeader(): String {
        // Falls back to a fixed default when no store is set or the store returns null.
        return netStore?.getBoeHeader() ?: "dev_01"
    }

    override fun getPPEHeader(): String {
        return netStore?.getPPEHeader() ?: "ppe_exkid"

    }

    override val feedBackUrl: String get() {
        if (isUsingBoe()) {
            return "http://i-test.sdk.example"
        }
        return "https://i.sdk.example"
    }

    override fun getCommonExtraHeaders(): Map<String, String> {
        return when {
            // PPE is tested first, so when both flags are true only the PPE pair of headers is
            // returned.
            isUsingPPE() -> {
                mutableMapOf("X-Use-Ppe" to "1", "X-Tt-Env" to getPPEHeader())
            }

            isUsingBoe() -> {
                mutableMapOf("X-Tt-Env" to getBoeHeader())
            }

            else -> {
                mutableMapOf()
            }
        }
    }
}
