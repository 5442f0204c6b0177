/*
 * Checks the pay flows' result codes without the Alipay or WeChat apps: an Alipay payment with an
 * order string, one with no pay parameters, a WeChat payment with WeChat absent, and WeChat's
 * answer arriving through WXPayEntryActivity. Results come back as PayBeanHolder state ints
 * through each business's callback. The Alipay results are taken from a blocking queue with a
 * 5-second wait, so they may come on another thread, while the WeChat check reads its answer as
 * soon as pay returns. PayCallbackHolder keeps the one WeChat callback that the entry activity
 * calls and then clears.
 */
package com.dallaren.android.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dallaren.android.pay.business.bean.PayBeanHolder
import com.dallaren.android.pay.business.bean.PayInfo
import com.dallaren.android.pay.business.impl.AliPayBusiness
import com.dallaren.android.pay.business.impl.WxPayBusiness
import com.dallaren.android.pay.wxapi.PayCallbackHolder
import com.dallaren.android.pay.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PayBusinessTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // A plain created, started and resumed Activity serves as the host both businesses are
        // built on.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun anAlipayPayAnswersUnpaidAndOneWithoutAnOrderFails() {
        val answers = LinkedBlockingQueue<Int>()
        AliPayBusiness(activity).pay(PayInfo(payUrl = "order=1&total=9.90")) { answers.add(it) }
        // An order string alone, with no Alipay app to pay it, comes back as cancelled rather than
        // paid.
        assertEquals(PayBeanHolder.PAY_STATE_FAIL_CANCEL, answers.poll(5, TimeUnit.SECONDS))
        // A PayInfo with no payUrl fails at once with the no-pay-params state.
        AliPayBusiness(activity).pay(PayInfo()) { answers.add(it) }
        assertEquals(PayBeanHolder.PAY_STATE_FAIL_NO_PAY_PARAMS, answers.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun aWeChatPayWithoutWeChatSaysSo() {
        var answer: Int? = null
        // The answer is set before pay returns, so it can be read straight away.
        WxPayBusiness(activity).pay(PayInfo(prepayId = "wx-prepay-1")) { answer = it }
        assertEquals(PayBeanHolder.PAY_STATE_FAIL_NO_WECHAT, answer)
    }

    @Test
    fun weChatsAnswerReachesThePayerOnceThroughTheEntryActivity() {
        val answers = mutableListOf<Int>()
        // The holder's callback is what the entry activity calls; it is cleared after one
        // delivery, as checked below.
        PayCallbackHolder.callback = WxPayBusiness.WxPayCallbackListener { answers.add(it) }

        // a 'paid' answer that WeChat did not send (no checksum of its own) is not taken
        val paid = PayResp().apply { errCode = 0; prepayId = "wx-prepay-1" }
        // The intent carries the pay command type and WeChat's package but no checksum, so the
        // OpenSDK does not hand it to onResp and nothing reaches the callback.
        val intent = Intent(activity, WXPayEntryActivity::class.java).putExtras(Bundle().also { paid.toBundle(it) })
            .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
        // Only create() is run, which is enough for the intent to be handled.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).create().get()
        assertEquals(emptyList<Int>(), answers)

        // WeChat's refusal, as the OpenSDK hands it to the entry activity
        entry.onResp(PayResp().apply { errCode = -2; prepayId = "wx-prepay-1" })
        assertEquals(listOf(PayBeanHolder.PAY_STATE_FAIL_CANCEL), answers)
        // With the callback cleared, a second answer would reach no payer, so each payment is
        // answered once.
        assertNull(PayCallbackHolder.callback)
        assertTrue(entry.isFinishing)
    }
}
