/*
 * Provides the hosts and base URLs the network layer uses. egglHost and egglUrl switch to a
 * staging host when EnvManagerDelegator.adminUseBoe is set, and both getters read that flag again
 * on every access.
 */
package com.dallaren.android.eb.config

import com.selrirex.android.network.api.IHostApi
import com.melbelor.android.edu.env.api.EnvManagerDelegator

class HostApiImpl : IHostApi {

    companion object {
        const val HOST_GGL = "main.app-host.example"
        const val MAIN_HOST = "main.app-host.example"
    }

    override val egglHost: String get() {
        return if (EnvManagerDelegator.adminUseBoe) "staging.internal-corp.example" else HOST_GGL
    }

    override val egglUrl: String get() {
        return if (EnvManagerDelegator.adminUseBoe) "http://staging.internal-corp.example" else "https://$HOST_GGL"
    }

    override fun concatEgglUrl(url: String): String {
        return "$egglUrl$url"
    }

    override val shareCookieHosts: ArrayList<String> get() {
        val shareHosts: ArrayList<String> = ArrayList()
        shareHosts.add("sdk-host.example")
        shareHosts.add("news-portal.example")
        shareHosts.add("main.app-host.example")
        shareHosts.add("app-host.example")
        shareHosts.add("learning-site.example")
        shareHosts.add("internal-corp.example")
        shareHosts.add("corp-site.example")
        return shareHosts
    }

    override val mainlHost: String get() {
        return MAIN_HOST
    }
}
