package com.ss.android.token

import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.api.UserManagerDelegator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** The session of a sign-in reaches the hosts that share the passport's cookie, as the account start-up sets them. */
@RunWith(RobolectricTestRunner::class)
class TokenCenterTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
        }
    }

    @Test
    fun theSessionOfASignInReachesTheHostsThatShareIt() {
        AccountServices.register()
        AccountManagerDelegator.init()
        AccountManagerDelegator.startPollingAndMonitor()
        UserManagerDelegator.init()

        AccountServices.signIn("13800000003")

        val session = com.bytedance.sdk.account.c.e.cp(RuntimeEnvironment.getApplication()).sessionKey
        assertTrue(session.isNotEmpty())
        assertEquals(mapOf("sessionid" to session), TokenCenter.getCookies("https://api.learning-site.example/ey/user"))
        assertNull(TokenCenter.getCookies("https://other.org/page"))
    }
}
