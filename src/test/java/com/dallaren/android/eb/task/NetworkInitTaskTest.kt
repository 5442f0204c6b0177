package com.dallaren.android.eb.task

import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.eb.NetworkServices
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.login.api.LoginApi
import com.dallaren.android.eb.login.impl.LoginPlugin
import com.dallaren.android.eb.login.impl.PhoneLoginActivity
import com.dallaren.android.eb.onekeylogin.OneKeyLoginPlugin
import com.dallaren.android.eb.onekeylogin.api.OneKeyLoginApi
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The network start-up task's response handler: an answer saying the session expired (a token the
 * server did not issue) signs the user out and opens the sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkInitTaskTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
        }
    }

    @Test
    fun expiredSessionSignsOutAndOpensLogin() {
        NetworkServices.register()
        AccountServices.start()
        ServiceManager.registerService(LoginApi::class.java, LoginPlugin())
        ServiceManager.registerService(OneKeyLoginApi::class.java, OneKeyLoginPlugin())
        val app = RuntimeEnvironment.getApplication()
        AccountServices.signIn("13800000013")
        NetworkInitTask().execute()

        // the server no longer knows the session
        com.bytedance.sdk.account.c.e.cp(app).II().sessionKey = "a-session-the-server-did-not-issue"
        UserManagerDelegator.refreshUserInfoFromNet(null)
        AccountServices.waitFor("the sign-out") { !AccountManagerDelegator.isLogin }
        AccountServices.waitFor("the sign-in opened") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
