package com.ss.android.token

import android.app.Application
import android.content.Context
import com.ss.android.a_2
import com.ss.android.account.f
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TokenCenterTest {

    @Test
    fun sessionCookiesOfThePassportReachTheHostsThatShareThem() {
        val app = RuntimeEnvironment.getApplication() as Application
        f.drx = object : a_2() {
            override fun host() = "passport.example.org"
            override fun getApplicationContext(): Context = app
            override fun apr(): com.ss.android.account.a.a? = null
            override fun aps(): com.ss.android.account.c.a? = null
        }
        TokenCenter.init(app, TokenHostManager().setTimeoutMs(600000L).addHosts(listOf("eb.example.org")))

        TokenCenter.setCookies("https://other.org/login", listOf(NameValuePair("sessionid", "forged")))
        TokenCenter.setCookies("https://passport.example.org/passport/login/", listOf(NameValuePair("sessionid", "abc")))

        assertEquals(mapOf("sessionid" to "abc"), TokenCenter.getCookies("https://api.eb.example.org/ey/user"))
        assertNull(TokenCenter.getCookies("https://other.org/page"))
        // The shared hosts are kept for the next start.
        assertTrue(TokenHostManager().apply { loadHostsFromPrefs() }.cookieHosts.contains("eb.example.org"))
    }
}
