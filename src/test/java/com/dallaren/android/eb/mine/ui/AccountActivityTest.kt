package com.dallaren.android.eb.mine.ui

import com.dallaren.android.eb.R
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.mine.widget.ListInfoItemLayout
import com.kyleduo.switchbutton.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

/**
 * The account screen: the signed-in number, and the personalised-recommendation switch, whose
 * new position is saved on the server and comes back in the user info.
 */
class AccountActivityTest : StandInTest() {
    @Test
    fun savesThePersonalModeOnTheServer() {
        Agreement.accept()
        AccountServices.signIn("13800000010")
        val activity = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        AccountServices.idle(300)
        assertEquals("13800000010", activity.findViewById<ListInfoItemLayout>(R.id.oy).textRight)
        val switch = activity.findViewById<SwitchButton>(R.id.a02)
        assertFalse(switch.isChecked)

        switch.isChecked = true
        AccountServices.waitFor("the saved mode") { UserManagerDelegator.getUserInfo()?.isPersonalMode == true }
        // the user info fetched again after the update carries it
        UserManagerDelegator.refreshUserInfoFromNet(null)
        AccountServices.idle(500)
        assertEquals(true, UserManagerDelegator.getUserInfo()?.isPersonalMode)
    }
}
