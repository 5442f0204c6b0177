package com.dallaren.android.eb.task

import android.content.Intent
import com.bytedance.retrofit2.b.b
import com.bytedance.ttnet.utils.RetrofitUtils
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.login.impl.PhoneLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The network task's global rule: an answer "login expired" (196001) logs the user out and opens the login screen. */
class NetworkInitTaskTest : StandInTest() {
    @Test
    fun anExpiredLoginLogsOutAndOpensLogin() {
        Agreement.accept()
        AccountServices.signIn("13800000001")
        // the session goes out with a token the server did not issue, as one from an earlier server
        // would: an app-wide interceptor after the SDK's token one (the RPC client's own list is
        // fixed once its first call is made); it stays registered, but passes requests on as they are
        var stale = true
        RetrofitUtils.b { chain ->
            if (!stale) return@b chain.b(chain.GN())
            val headers = chain.GN().Gx().filter { it.name != "X-Tt-Token" } + b("X-Tt-Token", "token-of-an-earlier-server")
            chain.b(chain.GN().GD().ad(headers).GG())
        }
        val answer = try {
            Pb_Service.getUserInfoGetRxJava(Pb_Service.GetUserInfoGetRequest()).blockingFirst()
        } finally {
            stale = false
        }

        assertEquals(196001, answer.errNo)
        AccountServices.waitFor("the sign-out") { !AccountManagerDelegator.isLogin() }
        var opened: Intent? = null
        AccountServices.waitFor("the login screen") {
            opened = opened ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            opened != null
        }
        assertEquals(PhoneLoginActivity::class.java.name, opened?.component?.className)
    }
}
