package com.dallaren.android.eb.onekeylogin

import android.content.Context
import android.telephony.TelephonyManager
import com.airbnb.mvrx.withState
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.api.UserManagerDelegator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * One-key sign-in: the carrier is told from the SIM, the number is pre-fetched masked, and a
 * sign-in with the carrier's token logs the SIM's number in and fetches the user info.
 */
@RunWith(RobolectricTestRunner::class)
class OneKeyLoginViewModelTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
        }
    }

    private fun status(viewModel: OneKeyLoginViewModel): Int = withState(viewModel) { it.loginStatus }

    @Test
    fun signsInWithTheCarriersToken() {
        AccountServices.register()
        AccountManagerDelegator.init()
        AccountManagerDelegator.startPollingAndMonitor()
        UserManagerDelegator.init()
        val app = RuntimeEnvironment.getApplication()
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        OneKeyLoginManager.init(app)

        // a SIM whose carrier has no one-key sign-in: refused, nobody signed in
        telephony.setSimOperator("310260")
        assertEquals("", OneKeyLoginManager.getCarrier())
        val refused = OneKeyLoginViewModel(OneKeyLoginState())
        refused.oneKeyLoginImpl()
        AccountServices.waitFor("the refusal") { status(refused) != 1 }
        assertEquals(3, status(refused))
        assertFalse(AccountManagerDelegator.isLogin())
        refused.dispose()

        telephony.setSimOperator("46000")
        telephony.setLine1Number("13900000002")
        assertEquals("mobile", OneKeyLoginManager.getCarrier())
        val viewModel = OneKeyLoginViewModel(OneKeyLoginState())
        viewModel.oneKeyLoginImpl()
        AccountServices.waitFor("the one-key sign-in") { status(viewModel) != 1 }
        assertEquals(2, status(viewModel))
        assertTrue(AccountManagerDelegator.isLogin())
        assertEquals("13900000002", AccountManagerDelegator.getMobile())
        assertEquals("10001", UserManagerDelegator.getUserInfo()?.userId)
        viewModel.dispose()
    }
}
