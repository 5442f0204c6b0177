package com.dallaren.android.eb.share

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.dallaren.android.CommonServices
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.R
import com.dallaren.android.eb.share.api.ShareData
import com.dallaren.android.eb.share.api.ShareListener
import com.dallaren.android.eb.share.api.ShareReturn
import com.dallaren.android.eb.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app's share entry shows its panel; WeChat's answer to the chosen channel reaches the caller. */
@RunWith(RobolectricTestRunner::class)
class ShareImplTest {
    @Test
    fun sharePanelSendsToWeChatAndReportsWeChatsAnswer() {
        CommonServices.register()
        // WeChat on the device, signed with the certificate the OpenSDK checks for
        val wxCertificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
            .getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature(wxCertificate)) })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<ShareReturn>()

        ShareImpl().share(
            ShareData(activity, title = "Book", h5Url = "https://example.org/book?id=3"),
            object : ShareListener { override fun onShareResult(result: ShareReturn) { results.add(result) } })
        shadowOf(Looper.getMainLooper()).idle()

        val panel = ShadowDialog.getLatestDialog()
        assertTrue(panel.isShowing)
        panel.findViewById<View>(R.id.ra).performClick()
        // The panel's share info is asked for first; without it the click goes on to WeChat
        val sentToWeChat = { shadowOf(activity).peekNextStartedActivity() }
        TestServices.waitFor { sentToWeChat() != null || results.isNotEmpty() }
        assertEquals(emptyList<ShareReturn>(), results)
        val sent = sentToWeChat()!!
        assertEquals("com.tencent.mm", sent.component?.packageName)

        // WeChat's answer, as it sends it to the app's entry activity
        val resp = SendMessageToWX.Resp().apply { errCode = 0; transaction = sent.getStringExtra("_wxapi_basereq_transaction") }
        val extras = Bundle().also { resp.toBundle(it) }
        val content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
        val sdkVersion = 0x27000D00
        val intent = Intent(activity, WXEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdkVersion)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
        Robolectric.buildActivity(WXEntryActivity::class.java, intent).create()

        assertEquals(listOf(ShareReturn(10000, "wx")), results)
    }
}
