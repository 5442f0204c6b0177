package com.bytedance.ug.sdk.deeplink

import android.content.Intent
import android.net.Uri
import com.bytedance.common.utility.i
import com.bytedance.ug.sdk.deeplink.interfaces.IExecutor
import com.bytedance.ug.sdk.deeplink.interfaces.INetwork
import com.bytedance.ug.sdk.deeplink.settings.DomainSettings
import com.bytedance.ug.sdk.deeplink.settings.SettingsParser
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.NetworkServices
import com.dallaren.android.eb.task.DeepLinkDepend
import com.dallaren.android.eb.task.DeepLinkExecutor
import com.dallaren.android.eb.task.DeepLinkNetwork
import com.selrirex.android.monitor.api.http.TtNetHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** The start's deep-link set-up: the link settings come from the server, and a zlink the app is opened with is parsed. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkApiTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
            NetworkServices.register()
        }
    }

    @Test
    fun settingsComeFromTheServerAndAZlinkIsParsed() {
        val app = RuntimeEnvironment.getApplication()
        NetworkServices.start()
        i.a(TtNetHttpClient())
        // as the start's SlardarInitTask sets the SDK up
        val ability = DeepLinkDependAbility.Builder()
            .withApplication(app)
            .withDeepLinkDepend(DeepLinkDepend("7000000001"))
            .withService(IExecutor::class.java, DeepLinkExecutor())
            .withService(INetwork::class.java, DeepLinkNetwork())
            .build()
        DeepLinkApi.init(ability)

        TestServices.waitFor { SettingsParser.settingsFetched.get() }
        assertEquals(listOf("link.eb.example"), DomainSettings.getDomains(app))

        val link = Uri.parse("eb4823://book/detail?zlink=abc&book_id=7")
        DeepLinkApi.parseIntent(Intent(Intent.ACTION_VIEW, link))
        assertEquals(UriType.URI_SCHEME, DeepLinkApi.getUriType())
        assertTrue(DeepLinkRefresher.sDeepLinkUriList.contains(link))
    }
}
