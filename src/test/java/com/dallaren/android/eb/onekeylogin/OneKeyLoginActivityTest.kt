/*
 * Walks the sign-in entry through SmartRouter from a bare host activity. With no number
 * pre-fetched, a need_login route leads to the phone sign-in carrying the route. After the
 * emulated SIM's number is pre-fetched, the same route leads to the one-key screen. That screen is
 * then built from the started intent and shows a masked number. It refuses to sign in until its
 * agreement box is clicked, then signs in with the SIM's number and starts the route's page. The
 * telephony shadow must be set before OneKeyLoginManager.init and the pre-fetch, and the pre-fetch
 * must finish before the second route.
 */
package com.dallaren.android.eb.onekeylogin

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.login.api.AfterLoginBean
import com.dallaren.android.eb.login.api.LoginApiDelegator
import com.dallaren.android.eb.login.impl.PhoneLoginActivity
import com.dallaren.android.eb.mine.ui.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The sign-in entry and the one-key screen: a need_login route taken while signed out opens the
 * phone sign-in (no number pre-fetched) carrying the route; once the SIM's number is pre-fetched
 * the entry opens the one-key screen with it masked, which refuses to sign in until the carrier's
 * terms are agreed and then signs in with the carrier's token and goes on to the route asked for.
 */
class OneKeyLoginActivityTest : StandInTest() {
    @Test
    fun entryAndOneKeySignIn() {
        Agreement.accept()
        val app = RuntimeEnvironment.getApplication()
        // A plain Activity serves only as the context the routes are opened from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        SmartRouter.buildRoute(host, "//mine/feedback?need_login=1").open()
        val phoneLogin = shadowOf(app).nextStartedActivity
        assertEquals(PhoneLoginActivity::class.java.name, phoneLogin.component?.className)
        // The route travels as an AfterLoginBean under "old_router_param", so the page can
        // continue to it after sign-in.
        assertEquals("//mine/feedback?need_login=1",
            phoneLogin.getParcelableExtra<AfterLoginBean>("old_router_param")?.url)

        // The operator and line number are set on the shadow before init and the pre-fetch, so
        // both read the emulated SIM.
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setSimOperator("46000")
        telephony.setLine1Number("13900000006")
        OneKeyLoginManager.init(app)
        var prefetched: Boolean? = null
        LoginApiDelegator.preGetOneKeyLoginNumber { prefetched = it }
        // The callback gets a Boolean, so null means not answered yet and the wait ends on either
        // outcome. The next line then requires true.
        AccountServices.waitFor("the pre-fetched number") { prefetched != null }
        assertTrue(prefetched!!)
        SmartRouter.buildRoute(host, "//mine/feedback?need_login=1").open()
        val oneKey = shadowOf(app).nextStartedActivity
        assertEquals(OneKeyLoginActivity::class.java.name, oneKey.component?.className)

        // Built from the started intent, so the screen gets the route it was opened with.
        val activity = Robolectric.buildActivity(OneKeyLoginActivity::class.java, oneKey).setup().get()
        AccountServices.idle(300)
        assertEquals("中国移动提供认证服务", activity.findViewById<TextView>(R.id.a8f).text.toString())
        // The mask keeps the first three and last four digits: 13900000006 becomes 139****0006.
        assertEquals("139****0006", activity.findViewById<TextView>(R.id.a_0).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.a85).text.contains("中国移动认证服务条款"))

        val login = activity.findViewById<View>(R.id.a9h)
        login.performClick()
        AccountServices.idle(600)
        assertEquals("请先勾选同意下方协议", AccountServices.toastText())
        // The refused click must leave nobody signed in, besides showing the toast.
        assertFalse(AccountManagerDelegator.isLogin())

        activity.findViewById<View>(R.id.o2).performClick()
        AccountServices.idle(600)
        login.performClick()
        // Finishing marks the end of sign-in. The signed-in mobile must be the SIM's line number,
        // and the next started page must be the route's FeedbackActivity.
        AccountServices.waitFor("the one-key sign-in") { activity.isFinishing }
        assertTrue(AccountManagerDelegator.isLogin())
        assertEquals("13900000006", AccountManagerDelegator.getMobile())
        assertEquals(FeedbackActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
