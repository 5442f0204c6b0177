package com.dallaren.android.eb.task

import android.content.Intent
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.retrofit2.b.b
import com.bytedance.rpc.transport.ttnet.RetrofitTransport
import com.dallaren.android.eb.NetworkServices
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.login.api.LoginApi
import com.dallaren.android.eb.login.impl.LoginPlugin
import com.dallaren.android.eb.login.impl.PhoneLoginActivity
import com.dallaren.android.eb.onekeylogin.OneKeyLoginPlugin
import com.dallaren.android.eb.onekeylogin.api.OneKeyLoginApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The network task's global rule: an answer "login expired" (196001) logs the user out and opens the login screen. */
@RunWith(RobolectricTestRunner::class)
class NetworkInitTaskTest {
    @Test
    fun anExpiredLoginLogsOutAndOpensLogin() {
        StandInServer.start()
        NetworkServices.register()
        AccountServices.start()
        // the login services as the app's ServiceLocator hands them out
        ServiceManager.registerService(LoginApi::class.java, LoginPlugin())
        ServiceManager.registerService(OneKeyLoginApi::class.java, OneKeyLoginPlugin())
        AccountServices.signIn("13800000001")
        NetworkInitTask().execute()
        // the session goes out with a token the server did not issue, as one from an earlier server would
        val staleToken = com.bytedance.retrofit2.d.a { chain ->
            val headers = chain.GN().Gx().filter { it.name != "X-Tt-Token" } + b("X-Tt-Token", "token-of-an-earlier-server")
            chain.b(chain.GN().GD().ad(headers).GG())
        }
        RetrofitTransport.interceptors.add(staleToken)
        val answer = try {
            Pb_Service.getUserInfoGetRxJava(Pb_Service.GetUserInfoGetRequest()).blockingFirst()
        } finally {
            RetrofitTransport.interceptors.remove(staleToken)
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
