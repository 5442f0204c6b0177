package com.ss.android.token

import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.idleUntil
import java.time.Duration
import com.dallaren.android.eb.launcher.Agreement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import standin.routes.AppUserRoutes

/** The session of a sign-in reaches the hosts that share the passport's cookie, as the account start-up sets them. */
class TokenCenterTest : StandInTest() {
    private fun waitFor(done: () -> Boolean) = idleUntil("the session", Duration.ZERO, done = done)

    @Test
    fun theSessionOfASignInReachesTheHostsThatShareIt() {
        // past the agreement the start (AccountInitTask) sets the account SDK and the user manager up
        Agreement.accept()
        // the phone sign-in: a code sent to the number, then the number signed in with it
        val mobile = "13800000003"
        val api = com.bytedance.sdk.account.c.d.co(RuntimeEnvironment.getApplication())
        var sent = false
        api.a(mobile, 24, 0, null, -1, 0, null, null, mutableMapOf(), object : com.bytedance.sdk.account.e.b.a.b() {
            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.e>?) { sent = true }
            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.e>, error: Int) {}
        })
        waitFor { sent }
        api.a(mobile, AppUserRoutes.inbox(mobile), null, object : com.bytedance.sdk.account.e.b.a.a() {
            override fun f(response: com.bytedance.sdk.account.a.a.b?) {}
            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.d>) {}
            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.d>, error: Int) {}
        })
        waitFor { UserManagerDelegator.getUserInfo() != null }

        val session = com.bytedance.sdk.account.c.e.cp(RuntimeEnvironment.getApplication()).sessionKey
        assertTrue(session.isNotEmpty())
        assertEquals(mapOf("sessionid" to session), TokenCenter.getCookies("https://api.learning-site.example/ey/user"))
        assertNull(TokenCenter.getCookies("https://other.org/page"))
    }
}
