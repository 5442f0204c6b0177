/*
 * Calls the one-key sign-in on the view model directly, with a SIM operator for which
 * OneKeyLoginManager reports no carrier. It waits for loginStatus to move past 1, requires it to
 * be 3, and checks that nobody got signed in.
 */
package com.dallaren.android.eb.onekeylogin

import android.content.Context
import android.telephony.TelephonyManager
import com.airbnb.mvrx.withState
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.launcher.Agreement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * One-key sign-in with a SIM whose carrier offers none: the sign-in is refused and nobody is
 * signed in (the sign-in itself: OneKeyLoginActivityTest).
 */
class OneKeyLoginViewModelTest : StandInTest() {
    /**
     * Reads loginStatus through MvRx's withState, so every check sees the view model's current
     * state.
     */
    private fun status(viewModel: OneKeyLoginViewModel): Int = withState(viewModel) { it.loginStatus }

    @Test
    fun refusedWithoutACarrier() {
        Agreement.accept()
        val app = RuntimeEnvironment.getApplication()
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        OneKeyLoginManager.init(app)

        // The operator is set after init, and getCarrier must still read it and report no carrier
        // before the sign-in is tried.
        telephony.setSimOperator("310260")
        assertEquals("", OneKeyLoginManager.getCarrier())
        val refused = OneKeyLoginViewModel(OneKeyLoginState())
        refused.oneKeyLoginImpl()
        // Polls until loginStatus passes 1, then requires exactly 3.
        AccountServices.waitFor("the refusal") { status(refused) > 1 }
        assertEquals(3, status(refused))
        assertFalse(AccountManagerDelegator.isLogin())
        // Disposes the view model built by hand, since no activity owns it.
        refused.dispose()
    }
}
