package com.bytedance.ug.sdk.deeplink

import com.dallaren.android.eb.StandInTest
import android.content.Intent
import android.net.Uri
import com.bytedance.ug.sdk.deeplink.settings.DomainSettings
import com.bytedance.ug.sdk.deeplink.settings.SettingsParser
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.launcher.Agreement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The start's deep-link set-up: the link settings come from the server, and a zlink the app is opened with is parsed. */
class DeepLinkApiTest : StandInTest() {
    @Test
    fun settingsComeFromTheServerAndAZlinkIsParsed() {
        val app = RuntimeEnvironment.getApplication()
        // past the agreement, the start (SlardarInitTask, once the device has its id) sets the SDK up
        Agreement.accept()

        TestServices.waitFor { SettingsParser.settingsFetched.get() }
        assertEquals(listOf("link.eb.example"), DomainSettings.getDomains(app))

        val link = Uri.parse("eb4823://book/detail?zlink=abc&book_id=7")
        DeepLinkApi.parseIntent(Intent(Intent.ACTION_VIEW, link))
        assertEquals(UriType.URI_SCHEME, DeepLinkApi.getUriType())
        assertTrue(DeepLinkRefresher.sDeepLinkUriList.contains(link))
    }
}
