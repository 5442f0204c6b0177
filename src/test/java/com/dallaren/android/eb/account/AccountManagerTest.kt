/*
 * Runs sign-in, profile update and sign-out in sequence, each step waiting through
 * AccountServices.waitFor until its effect is visible, so each later step starts from the state
 * the earlier one left. The listener records every user info pushed to update listeners, and the
 * sign-in counts as done once a non-null one arrives. User id 10001 and the mobile are expected
 * from the server's answer for that number. The listener is removed at the end.
 */
package com.dallaren.android.eb.account

import com.bytedance.rpc.RpcException
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.api.IAccountManager
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.account.api.listener.UpdateCallback
import com.dallaren.android.eb.account.api.listener.UpdateResponse
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import standin.routes.AppUserRoutes

/**
 * The account manager and the user manager as the start's account task sets them up: a sign-in
 * with an SMS code logs the user in and fetches the user info, an update is saved and fetched
 * again, and a sign-out tells the log-out listeners and clears the user info.
 */
class AccountManagerTest : StandInTest() {
    @Test
    fun signInUpdateAndSignOut() {
        Agreement.accept()
        // Logged out at the start, so the later logged-in state comes from this test's own
        // sign-in.
        assertFalse(AccountManagerDelegator.isLogin())

        val seen = mutableListOf<Pb_Service.UserInfo?>()
        val listener: (Pb_Service.UserInfo?) -> Unit = { seen += it }
        UserManagerDelegator.addUserInfoUpdateListener(listener)

        AccountServices.signIn("13800000001")
        AccountServices.waitFor("the user info after the sign-in") { seen.any { it != null } }
        assertTrue(AccountManagerDelegator.isLogin())
        assertEquals("13800000001", AccountManagerDelegator.getMobile())
        assertEquals(10001L, AccountManagerDelegator.getUserId())
        assertEquals("10001", UserManagerDelegator.getUserInfo()?.userId)

        var updated: UpdateResponse? = null
        UserManagerDelegator.updateUserInfo(hashMapOf("name" to "Mia"), object : UpdateCallback {
            override fun onResult(response: UpdateResponse?, exception: RpcException?) {
                updated = response
            }
        })
        AccountServices.waitFor("the updated name") { UserManagerDelegator.getUserInfo()?.name == "Mia" }
        // The wait above checks the fetched name, and this assertion checks the update response
        // itself, where err_no 0 marks success.
        assertEquals(0, updated?.err_no)

        var loggedOut = false
        // Only success sets loggedOut; logout is called on the value that registerLogOutListener
        // returns, once the listener is in place.
        AccountManagerDelegator.registerLogOutListener(object : IAccountManager.LogOutListener {
            override fun onLogOutPrepared() {
            }

            override fun success() {
                loggedOut = true
            }
        }).logout()
        AccountServices.waitFor("the sign-out") { loggedOut }
        assertFalse(AccountManagerDelegator.isLogin())
        // After the sign-out the user info must be gone entirely, not just emptied of its fields.
        assertNull(UserManagerDelegator.getUserInfo())
        UserManagerDelegator.removeUserInfoUpdateListener(listener)
    }
}
