package com.dallaren.android.eb.homepage.main.activity

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.home.impl.MainActivity
import androidx.fragment.app.FragmentActivity
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.login.impl.model.LoginState
import com.dallaren.android.eb.login.impl.model.LoginViewModel
import standin.routes.AppUserRoutes
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.selrirex.android.common.ui.widget.InputBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The new user's gift: a device picked from those the server offers, the claim sent, the success
 * dialog, and closed, home; a second claim is refused.
 */
class NewUserGiftActivityTest : HomeScreenTest() {
    override fun services() {
        super.services()
        // the gift follows the sign-in: the phone sign-in's own steps, the code as the SMS carried it
        val login = LoginViewModel(LoginState(), Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        login.sendCode("13800000021", 24)
        HomeTests.waitFor { AppUserRoutes.inbox("13800000021") != null && com.airbnb.mvrx.withState(login) { it.lastPhoneNumber } == "13800000021" }
        login.loginWithAuthCode(AppUserRoutes.inbox("13800000021"), null)
        HomeTests.waitFor { AccountManagerDelegator.isLogin() }
    }

    @Test
    fun theGiftIsClaimedOnceWithThePickedDevice() {
        // A server's link opens the gift with no payload: the offer comes with the gift's state.
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//login/fuzzy_rating/gift").open()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(NewUserGiftActivity::class.java, opened).setup().get()

        // the picker lists the server's devices once they are in
        HomeTests.waitFor {
            activity.findViewById<InputBar>(R.id.c9).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.t9).childCount == 2
        }
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<LinearLayout>(R.id.t9).getChildAt(1).performClick()
        // each bar's text shows on its box, and the button below both is on the page
        shadowOf(Looper.getMainLooper()).idle()
        fun rect(view: View) = Rect().also { view.getGlobalVisibleRect(it) }
        for (bar in listOf(R.id.c9, R.id.xj).map { activity.findViewById<InputBar>(it) }) {
            val (box, text) = listOf(R.id.p5, R.id.k1).map { bar.findViewById<View>(it) }
            assertTrue(rect(box).contains(rect(text)) && bar.indexOfChild(text) > bar.indexOfChild(box))
        }
        val button = rect(activity.findViewById(R.id.a9r))
        assertTrue(!button.isEmpty && button.top >= rect(activity.findViewById(R.id.xj)).bottom)
        activity.findViewById<android.view.View>(R.id.a9r).performClick()
        HomeTests.waitFor { ShadowDialog.getLatestDialog() !== picker && ShadowDialog.getLatestDialog()?.isShowing == true }
        // The signed-in number is shown; the dialog counts down and, closing, leads home.
        assertEquals("13800000021", activity.findViewById<InputBar>(R.id.xj).findViewById<android.widget.EditText>(R.id.k1).text.toString())
        HomeTests.waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)

        val again = Pb_Service.postUserGgkSubmitRxJava(Pb_Service.PostUserGgkSubmitRequest().apply { device = 2 }).blockingFirst()
        assertEquals(140112005, again.errNo)
    }
}
