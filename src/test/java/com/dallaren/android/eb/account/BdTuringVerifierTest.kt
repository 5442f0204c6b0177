package com.dallaren.android.eb.account

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.bytedance.bdturing.BdTuringManager
import com.bytedance.bdturing.answerOf
import com.bytedance.bdturing.pageCall
import com.dallaren.android.eb.R
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.login.impl.PhoneLoginActivity
import com.dallaren.android.eb.login.impl.typeCode
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.routes.AppUserRoutes

/**
 * The captcha the account manager registers (BdTuringVerifier): a code asked again too soon for one
 * number meets it; answered wrong, no code is sent; answered right, the code is sent and signs in.
 */
class BdTuringVerifierTest : StandInTest() {
    private val mobile = "13800000031"

    /** The phone sign-in as the user opens it again: the number typed, the agreement ticked, the code asked. */
    private fun askCode(): PhoneLoginActivity {
        val activity = Robolectric.buildActivity(PhoneLoginActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity::class.java).putExtra("enter_from", "common")).setup().get()
        AccountServices.idle(300)
        activity.findViewById<EditText>(R.id.a9f).setText(mobile)
        activity.findViewById<View>(R.id.o2).performClick()
        activity.findViewById<View>(R.id.e6).performClick()
        return activity
    }

    /** Answers the captcha page as the user does: its challenge from the captcha service, the answer sent there. */
    private fun answer(right: Boolean) {
        val page = BdTuringManager.Holder.INSTANCE.verifyController.webView
        val ticket = JSONObject(Uri.parse(shadowOf(page).lastLoadedUrl).getQueryParameter("verify_data")).getString("verify_ticket")
        val server = System.getProperty("eb.server")
        val challenge = pageCall(page, "bytedcert.network.request",
            JSONObject().put("url", "$server/captcha/challenge").put("method", "get")).getJSONObject("data")
        val answer = answerOf(challenge.getString("question")) + if (right) 0 else 1
        val verdict = pageCall(page, "bytedcert.network.request", JSONObject().put("url", "$server/captcha/verify").put("method", "post")
            .put("data", JSONObject().put("id", challenge.getString("id")).put("answer", "$answer").put("verify_ticket", ticket)))
        page.jsBridge.call(JSONObject().put("func", "bytedcert.verifyResult")
            .put("params", JSONObject().put("result", verdict.getJSONObject("data").getInt("result"))).toString())
        AccountServices.idle(1000)
    }

    @Test
    fun aCodeAskedAgainTooSoonSignsInOnlyPastTheCaptcha() {
        Agreement.accept()
        askCode()
        AccountServices.waitFor("the code") { AppUserRoutes.inbox(mobile) != null }
        val first = AppUserRoutes.inbox(mobile)

        // asked again at once: the captcha, answered wrong
        askCode()
        AccountServices.waitFor("the captcha") { ShadowDialog.getLatestDialog()?.isShowing == true }
        answer(right = false)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("code sent too often", AccountServices.toastText())
        assertEquals(first, AppUserRoutes.inbox(mobile))

        val activity = askCode()
        AccountServices.waitFor("the captcha") { ShadowDialog.getLatestDialog()?.isShowing == true }
        answer(right = true)
        AccountServices.waitFor("the code page") { activity.findViewById<View>(R.id.s9) != null }
        typeCode(activity.findViewById(R.id.s9), AppUserRoutes.inbox(mobile)!!)
        AccountServices.waitFor("the sign-in") { activity.isFinishing }
        assertTrue(AccountManagerDelegator.isLogin())
    }
}
