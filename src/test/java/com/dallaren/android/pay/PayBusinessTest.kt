package com.dallaren.android.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dallaren.android.appcontext.TestServices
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
        TestServices.register()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun anAlipayPayAnswersUnpaidAndOneWithoutAnOrderFails() {
        val answers = LinkedBlockingQueue<Int>()
        AliPayBusiness(activity).pay(PayInfo(payUrl = "order=1&total=9.90")) { answers.add(it) }
        assertEquals(PayBeanHolder.PAY_STATE_FAIL_CANCEL, answers.poll(5, TimeUnit.SECONDS))
        AliPayBusiness(activity).pay(PayInfo()) { answers.add(it) }
        assertEquals(PayBeanHolder.PAY_STATE_FAIL_NO_PAY_PARAMS, answers.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun aWeChatPayWithoutWeChatSaysSo() {
        var answer: Int? = null
        WxPayBusiness(activity).pay(PayInfo(prepayId = "wx-prepay-1")) { answer = it }
        assertEquals(PayBeanHolder.PAY_STATE_FAIL_NO_WECHAT, answer)
    }

    @Test
    fun weChatsAnswerReachesThePayerOnceThroughTheEntryActivity() {
        val answers = mutableListOf<Int>()
        PayCallbackHolder.callback = WxPayBusiness.WxPayCallbackListener { answers.add(it) }

        // WeChat's answer to the payment, as it sends it to the app's entry activity
        val resp = PayResp().apply { errCode = -2; prepayId = "wx-prepay-1" }
        val extras = Bundle().also { resp.toBundle(it) }
        val content = "weixin://sendresp?appid=wx00000000standin"
        val sdkVersion = 0x27000D00
        val intent = Intent(activity, WXPayEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdkVersion)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).create().get()

        assertEquals(listOf(PayBeanHolder.PAY_STATE_FAIL_CANCEL), answers)
        assertNull(PayCallbackHolder.callback)
        assertTrue(entry.isFinishing)
    }
}
