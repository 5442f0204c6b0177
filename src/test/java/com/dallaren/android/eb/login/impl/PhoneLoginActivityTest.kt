package com.dallaren.android.eb.login.impl

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.home.impl.MainActivity
import com.dallaren.android.eb.launcher.Agreement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.routes.AppUserRoutes

/**
 * Phone sign-in through its screens: a short or malformed number is refused, no code is sent
 * before the agreement is ticked, the code page counts down from 60 s, a wrong code is refused and
 * the code the SMS carried signs the user in and leads home.
 */
class PhoneLoginActivityTest : StandInTest() {
    private fun tap(view: View) {
        view.performClick()
        AccountServices.idle(600)
    }

    @Test
    fun signsInWithTheCodeTheSmsCarried() {
        Agreement.accept()
        val controller = Robolectric.buildActivity(
            PhoneLoginActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity::class.java).putExtra("enter_from", "common")
        ).setup()
        val activity = controller.get()
        AccountServices.idle(300)
        val phone = activity.findViewById<EditText>(R.id.a9f)
        val next = activity.findViewById<View>(R.id.e6)

        phone.setText("1380000")
        assertFalse(next.isEnabled)
        phone.setText("23800000004")
        assertTrue(next.isEnabled)
        tap(next)
        assertEquals("手机号码格式错误，请重新输入", AccountServices.toastText())
        assertNull(AppUserRoutes.inbox("23800000004"))

        phone.setText("13800000004")
        tap(next)
        assertEquals("请先勾选同意下方协议", AccountServices.toastText())
        assertNull(AppUserRoutes.inbox("13800000004"))

        tap(activity.findViewById(R.id.o2))
        tap(next)
        AccountServices.waitFor("the code page") { activity.findViewById<View>(R.id.s9) != null }
        val code = AppUserRoutes.inbox("13800000004")!!
        val resend = activity.findViewById<TextView>(R.id.a9m)
        assertFalse(resend.isEnabled)
        val first = resend.text.toString()
        assertTrue(first, first.startsWith("60秒") || first.startsWith("59秒"))
        Thread.sleep(2100)
        AccountServices.idle(100)
        assertTrue(resend.text.toString(), resend.text.toString().let { it != first && it.endsWith("秒后重新获取") })

        val boxes = activity.findViewById<View>(R.id.s9)
        val wrong = code.map { if (it == '9') '0' else it + 1 }.joinToString("")
        typeCode(boxes, wrong)
        AccountServices.idle(1500)
        assertFalse(AccountManagerDelegator.isLogin())
        assertFalse(activity.isFinishing)
        // the last digit deleted again: an incomplete code cannot be submitted
        val digits = boxes.findViewById<android.view.ViewGroup>(R.id.s5)
        digits.getChildAt(digits.childCount - 1).findViewById<EditText>(R.id.ja).setText("")
        assertFalse(activity.findViewById<View>(R.id.e6).isEnabled)

        // the code the SMS carried is still good after a wrong try
        typeCode(boxes, code)
        AccountServices.waitFor("the sign-in") { activity.isFinishing }
        assertTrue(AccountManagerDelegator.isLogin())
        assertEquals("13800000004", AccountManagerDelegator.getMobile())
        // a signed-up user whose profile is complete goes home
        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }
}

/** Types the code into the code page's boxes, a digit each. */
fun typeCode(boxes: View, code: String) {
    val edits = mutableListOf<EditText>()
    fun collect(view: View) {
        if (view is EditText) edits += view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    collect(boxes)
    code.forEachIndexed { i, c -> edits[i].setText(c.toString()) }
}
